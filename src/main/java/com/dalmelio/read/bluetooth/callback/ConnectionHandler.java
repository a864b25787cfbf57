/*
 * Event sink that GattConnection feeds, posting every call on the main looper.
 */
package com.dalmelio.read.bluetooth.callback;

import com.dalmelio.read.base.BluetoothReceiver;

/**
 * The library's way of informing the caller of device connection changes and when data is received
 */
public interface ConnectionHandler {

    void onConnected(final BluetoothReceiver device);

    void onData(final byte[] data);

    void onDisconnected(final BluetoothReceiver device);
}
