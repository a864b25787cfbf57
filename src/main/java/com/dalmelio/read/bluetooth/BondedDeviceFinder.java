/*
 * Walks the adapter's already bonded devices synchronously, without scanning. Each device whose
 * name passes the check against deviceNamePrefix goes to the callback as an MBWBLUE
 * BluetoothReceiver.
 */
package com.dalmelio.read.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.Unit;

import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.DeviceType;

import java.util.Set;

/**
 * BondedDeviceFinder reports the bonded devices whose name contains "MBWBLUE".
 */
public final class BondedDeviceFinder {

    private static final String deviceNamePrefix = "MBWBLUE";

    public static final Companion Companion = new Companion();

    public void findBondedDevices(final BluetoothAdapter bluetoothAdapter, final Function1<? super BluetoothReceiver, Unit> callback) {

        final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

        // With an empty bonded set the loop does not run and the callback is never invoked.
        for (BluetoothDevice bluetoothDevice : bondedDevices) {
            final String btDeviceName = bluetoothDevice.getName();
            // Unnamed devices are skipped before the name check.
            if (btDeviceName != null && StringsKt.contains((CharSequence) btDeviceName, (CharSequence) deviceNamePrefix, false)) {
                callback.invoke(
                    new BluetoothReceiver(
                        bluetoothDevice,
                        DeviceType.MBWBLUE,
                        false,
                        true,
                        null,
                        16,
                        null));
            }
        }
    }

    public void stop() {
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
