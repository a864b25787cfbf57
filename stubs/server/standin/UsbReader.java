/*
 * Stand-in for the USB wireless M-Bus reader, which these machines lack: a USB device with one
 * interface of an IN and an OUT bulk endpoint, and a Robolectric shadow of UsbDeviceConnection
 * that answers each IN transfer with the next 64-byte packet made from the given frames. A packet
 * holds one whole record for the telegram queue (slot 3): its slot, 0xC0 | length, then the
 * reader's status byte (0, frame fine), an RSSI byte and the frame; 0xFF fills the rest. With no
 * frame left, a packet of 0xFF only is sent. OUT transfers are taken and dropped.
 */
package standin;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

@Implements(UsbDeviceConnection.class)
public class UsbReader extends ShadowUsbDeviceConnection {

    public static final Queue<byte[]> frames = new ConcurrentLinkedQueue<>();

    public static UsbDevice device(int vendorId) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "reader", 255, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, 1, 0, 0, 0, "stand-in", "reader", "1.0",
                new UsbConfiguration[]{configuration}, null, false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
            return length;
        }
        Arrays.fill(buffer, offset, offset + length, (byte) 0xFF);
        byte[] frame = frames.poll();
        if (frame != null) {
            buffer[offset] = 3;
            buffer[offset + 1] = (byte) (0xC0 | (frame.length + 2));
            buffer[offset + 2] = 0;
            buffer[offset + 3] = (byte) 0xA0;
            System.arraycopy(frame, 0, buffer, offset + 4, frame.length);
        }
        return length;
    }
}
