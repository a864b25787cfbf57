/*
 * Callbacks for a receiver's lifecycle: connect and disconnect carry the BluetoothReceiver, data
 * carries connection state, and status carries a ReceiverStatus.
 */
package com.dalmelio.read.base;

/**
 * Reader receiver listener
 */
public interface ReceiverListener {
    void onConnected(BluetoothReceiver bluetoothReceiver);
    void onDisconnected(BluetoothReceiver bluetoothReceiver);
    void onData(BtConnectionManager.ConnectionState state);
    void onError();
    void onStarted();
    void onStatus(ReceiverStatus status);
    void onStopped();
}
