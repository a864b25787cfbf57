/*
 * Manages one classic (RFCOMM, serial port profile) link to an MBWBLUE receiver. connect opens the
 * socket on a worker thread, writes the wake-up sequence and reports onConnected; every chunk read
 * afterwards goes to the handler while enableWrite has opened the gate. Handler calls are posted to
 * the main looper, like GattConnection's.
 */
package com.dalmelio.read.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.WakeupSender;
import com.dalmelio.read.bluetooth.callback.ConnectionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public final class BluetoothConnection {

    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final ConnectionHandler connectionHandler;
    private final AtomicBoolean writeEnabled = new AtomicBoolean(false);
    private BluetoothSocket socket;

    public BluetoothConnection(final ConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    public boolean isWriteEnabled() {
        return writeEnabled.get();
    }

    public void enableWrite() {
        writeEnabled.set(true);
    }

    public void disableWrite() {
        writeEnabled.set(false);
    }

    public void connect(final Context context, final BluetoothReceiver btReceiver) {
        new Thread(() -> {
            BluetoothSocket newSocket = null;
            try {
                newSocket = btReceiver.getDevice().createRfcommSocketToServiceRecord(sppUuid);
                socket = newSocket;
                newSocket.connect();
                WakeupSender.Companion.writeWakeup(newSocket.getOutputStream());
                post(() -> connectionHandler.onConnected(btReceiver));
                InputStream input = newSocket.getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = input.read(buffer)) >= 0) {
                    if (count > 0 && writeEnabled.get()) {
                        byte[] payload = Arrays.copyOf(buffer, count);
                        post(() -> connectionHandler.onData(payload));
                    }
                }
            } catch (IOException e) {
                Timber.i("Classic link closed: " + e.getMessage());
            }
            // A link that a new connect has replaced leaves the new socket open.
            if (socket == newSocket) {
                disconnect();
            }
            post(() -> connectionHandler.onDisconnected(btReceiver));
        }).start();
    }

    public void disconnect() {
        writeEnabled.set(false);
        BluetoothSocket currentSocket = socket;
        socket = null;
        if (currentSocket != null) {
            try {
                currentSocket.close();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
