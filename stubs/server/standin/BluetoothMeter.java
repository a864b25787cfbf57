/*
 * Stand-in for a meter heard through an MBWBLUE Bluetooth reader, which these machines lack: a
 * Robolectric shadow of BluetoothDevice whose RFCOMM socket broadcasts the given wireless M-Bus
 * frames, one frame per write and again every 200 ms, as a meter repeats its telegrams, until the
 * app closes the socket.
 */
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothDevice.class)
public class BluetoothMeter extends ShadowBluetoothDevice {

    public static volatile byte[][] frames = new byte[0][];

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // A socket of its own for each link, as a real device gives (Robolectric's shadow shares one).
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        OutputStream air = ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder();
        Thread meter = new Thread(() -> {
            try {
                while (true) {
                    for (byte[] frame : frames) {
                        air.write(frame);
                        air.flush();
                        Thread.sleep(200);
                    }
                    Thread.sleep(200);
                }
            } catch (IOException | InterruptedException e) {
                // the app closed the link
            }
        });
        meter.setDaemon(true);
        meter.start();
        return socket;
    }
}
