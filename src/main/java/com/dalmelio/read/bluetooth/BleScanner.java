/*
 * Runs a low-latency BLE scan filtered on two private service UUIDs and turns every result into an
 * MB100 BluetoothReceiver for the callback given to startScan. stopScan has an effect only after
 * startScan has stored a non-null scanner.
 */
package com.dalmelio.read.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BleScanner scans for receivers that advertise the MLDP or the transparent private service.
 */
public final class BleScanner {

    private final UUID mldpServiceUuid = UUID.fromString("00035b03-58e6-07dd-021a-08123a000300");
    private final UUID transparentServiceUuid = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");

    /**
     * Each UUID becomes its own ScanFilter, and Android reports a result when any one filter
     * matches, so a device that advertises either service is found.
     */
    private UUID[] serviceUuids;

    private final ScanSettings scanSettings = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build();

    private BluetoothLeScanner scanner;

    /**
     * Stored by startScan and read on each scan result; the next startScan replaces it.
     */
    private Function1<? super BluetoothReceiver, Unit> resultCallback;

    public BleScanner() {
        this.serviceUuids = new UUID[]{mldpServiceUuid, transparentServiceUuid};
    }

    public void startScan(final BluetoothAdapter bluetoothAdapter, final Function1<? super BluetoothReceiver, Unit> callback) {

        // getBluetoothLeScanner returns null while Bluetooth is off; in that case no scan starts
        // and a later stopScan does nothing.
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        resultCallback = callback;

        List<ScanFilter> scanFilters = new ArrayList<>();

        for (final UUID uuid : serviceUuids) {
            scanFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }

        BluetoothLeScanner currentScanner = scanner;
        if (currentScanner != null) {
            currentScanner.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    public void stopScan() {
        BluetoothLeScanner currentScanner = scanner;
        if (currentScanner != null) {
            currentScanner.stopScan(scanCallback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results are not deduplicated, so a device that keeps advertising reaches the
            // callback repeatedly.
            BluetoothDevice device1 = result.getDevice();
            Function1<? super BluetoothReceiver, Unit> unspecificDeviceCallback = resultCallback;
            if (unspecificDeviceCallback != null) {
                unspecificDeviceCallback.invoke(new BluetoothReceiver(
                    device1,
                    DeviceType.MB100,
                    false,
                    false,
                    null,
                    16,
                    null));
            }
        }
    };
}
