/*
 * Manages one BLE GATT link to a receiver. connect opens the link, and the callback then discovers
 * the private MLDP or transparent service and enables notifications on its data characteristic.
 * Each notified value goes to the handler once enable has set the ready flag. Handler calls are
 * posted to the main looper while GATT callbacks arrive on a binder thread, so readyFlag is atomic
 * and handleDisconnect is synchronized. handleDisconnect closes the link at once but reports
 * onDisconnected one second later, and only then clears connected and device.
 */
package com.dalmelio.read.bluetooth;

import timber.log.Timber;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.collections.CollectionsKt;

import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.DeviceType;
import com.dalmelio.read.bluetooth.callback.ConnectionHandler;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GattConnection connects to a bluetooth receiver over GATT (Generic Attribute Profile)
 * and passes the received data to the connection handler.
 */
public final class GattConnection {

    private BluetoothGatt gatt;
    private BluetoothReceiver device;
    /**
     * Set on the main looper after STATE_CONNECTED and cleared only one second after a disconnect;
     * while it is true, connect ignores non-MB100 receivers.
     */
    private boolean connected;
    private final ConnectionHandler connectionHandler;

    private final UUID mldpServiceUuid = UUID.fromString("00035b03-58e6-07dd-021a-08123a000300");
    private final UUID transparentServiceUuid = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    /**
     * Standard Client Characteristic Configuration descriptor; the peripheral sends notifications
     * only after ENABLE_NOTIFICATION_VALUE is written to it.
     */
    private final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final UUID mldpDataUuid = UUID.fromString("00035b03-58e6-07dd-021a-08123a000301");

    /**
     * Gate for incoming data: notifications that arrive while it is false are dropped, not
     * buffered.
     */
    private final AtomicBoolean readyFlag = new AtomicBoolean(false);

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(
            BluetoothGatt gatt,
            int status,
            int newState
        ) {

            Timber.i("Status z połączenia: " + status + ", " + newState);

            // A failed status that comes with STATE_DISCONNECTED is left to the switch below, so
            // handleDisconnect is posted once for the handle.
            if (status != BluetoothGatt.GATT_SUCCESS && newState != BluetoothProfile.STATE_DISCONNECTED) {
                new Handler(Looper.getMainLooper()).post(() -> handleDisconnect(gatt));
            }

            switch (newState) {

                case BluetoothProfile.STATE_CONNECTED:
                    // Discovery starts from the main looper, and its result comes back in
                    // onServicesDiscovered.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (gatt != null) {
                            gatt.discoverServices();
                        }
                        connected = true;
                    });
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    new Handler(Looper.getMainLooper()).post(() -> handleDisconnect(gatt));
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            // After a failed status the handle is closed and the link reported as disconnected.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (gatt != null) {
                    gatt.close();
                }
                Timber.i("Failed service discovery with status: " + status);
                handleDisconnect(gatt);
                return;
            }

            int cnt = gatt != null && gatt.getServices() != null ? gatt.getServices().size() : 0;

            if (cnt <= 0) {
                Timber.i("No BLE services found.");
                if (gatt != null) {
                    gatt.close();
                }
                handleDisconnect(gatt);
                return;
            }

            List<BluetoothGattService> services = gatt != null ? gatt.getServices() : null;

            // Only the first service that matches either private UUID is used; the break after
            // onConnected skips any later match.
            for (BluetoothGattService gattService : services) {

                // Load private BLE services
                if (gattService.getUuid().equals(mldpServiceUuid) || gattService.getUuid().equals(transparentServiceUuid)) {

                    for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {

                        if (gattCharacteristic.getUuid().equals(mldpDataUuid)) {

                            int gattCharacteristicProperties = gattCharacteristic.getProperties();

                            // A characteristic that has both notify and write-without-response
                            // only gets notifications enabled.
                            if ((gattCharacteristicProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                // Notification is enabled locally and also on the peripheral
                                // through the descriptor write; without that write, no values
                                // arrive.
                                BluetoothGatt connectedGatt = GattConnection.this.gatt;
                                if (connectedGatt != null) {
                                    connectedGatt.setCharacteristicNotification(gattCharacteristic, true);
                                }
                                BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(clientConfigUuid);
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                connectedGatt = GattConnection.this.gatt;
                                if (connectedGatt != null) {
                                    connectedGatt.writeDescriptor(descriptor);
                                }
                            } else if ((gattCharacteristicProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                                gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            }
                            Timber.i("Found MLDP service and characteristics");
                        }
                    }
                    // onConnected is sent once the matching service has been handled, whether or
                    // not its data characteristic was found.
                    new Handler(Looper.getMainLooper()).post(() -> connectionHandler.onConnected(device));
                    break;
                }
            }
        }

        @Override
        public void onCharacteristicChanged(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic
        ) {

            final boolean restCharacteristic = characteristic != null
                && characteristic.getUuid() != null
                && characteristic.getUuid().equals(mldpDataUuid);

            if (!restCharacteristic) {
                Timber.i("Not MLDP_DATA_PRIVATE returning");
                return;
            }

            byte[] rawData = characteristic != null ? characteristic.getValue() : null;

            if (rawData != null) {
                // Values that arrive before enable or after disable are discarded.
                if (!readyFlag.get()) {
                    return;
                }
                dispatchData(rawData);
            }
        }
    };

    public GattConnection(final ConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    /**
     * This only requests the disconnect; the cleanup runs when onConnectionStateChange reports
     * STATE_DISCONNECTED.
     */
    public void disconnect() {
        BluetoothGatt currentGatt = gatt;
        if (currentGatt != null) {
            currentGatt.disconnect();
        }
    }

    public boolean isReady() {
        return readyFlag.get();
    }

    public void enable() {
        readyFlag.set(true);
    }

    public void disable() {
        readyFlag.set(false);
    }

    /**
     * MB100 receivers always open a new link and replace gatt and device, after the link still
     * open is let go; other receivers are ignored while connected. With autoConnect false, the
     * system makes a direct connection attempt.
     */
    public void connect(final Context context, final BluetoothReceiver btReceiver) {
        if (btReceiver.getDeviceType() != DeviceType.MB100) {
            if (connected) {
                return;
            }
        }
        if (this.gatt != null) {
            handleDisconnect(this.gatt);
        }
        this.device = btReceiver;
        this.gatt = btReceiver.getDevice().connectGatt(
            context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        );

    }

    /**
     * Closes the handle immediately and clears readiness. Until the 1000 ms post runs, connected
     * stays true, and onDisconnected then receives the device of this link; connected and device
     * are cleared only if no new link has replaced it by then. The handle of an earlier link is
     * only closed.
     */
    private synchronized void handleDisconnect(BluetoothGatt gatt) {

        Timber.i("Rozłączono z urządzeniem " + (gatt != null && gatt.getDevice() != null ? gatt.getDevice().getAddress() : null));

        if (gatt != null) {
            gatt.disconnect();
        }

        if (gatt != null) {
            gatt.close();
        }

        // A handle that a new link has already replaced was reported when it was let go.
        if (this.gatt != gatt) {
            return;
        }

        this.gatt = null;
        this.readyFlag.set(false);

        final BluetoothReceiver disconnectedDevice = device;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            connectionHandler.onDisconnected(disconnectedDevice);
            if (this.device == disconnectedDevice) {
                this.connected = false;
                this.device = null;
            }
        }, 1000);
    }

    private void dispatchData(final byte[] rawData) {

        // The payload is built on the callback thread; only the handler call is moved to the main
        // looper.
        final byte[] payload = CollectionsKt.toByteArray(kotlin.collections.ArraysKt.toList(rawData));
        new Handler(Looper.getMainLooper()).post(() -> {
            connectionHandler.onData(payload);
        });
    }
}
