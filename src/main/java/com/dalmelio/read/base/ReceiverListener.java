/*
 * Callbacks of a receiver scan and link: a found or changed receiver, the connection state, the
 * Bluetooth and location checks, and the scan status as a ReceiverStatus.
 */
package com.dalmelio.read.base;

/**
 * Reader receiver listener
 */
public interface ReceiverListener {
    void onReceiverFound(BluetoothReceiver bluetoothReceiver);
    void onReceiverChanged(BluetoothReceiver bluetoothReceiver);
    void onConnectionStateChanged(BtConnectionManager.ConnectionState state);
    void onEnabledChecked();
    void onBluetoothDisabled();
    void onStatus(ReceiverStatus status);
    void onLocationDisabled();
}
