/*
 * Receives each delivered M-Bus frame's bytes together with the Telegram parsed from it.
 */
package com.dalmelio.read.base;

import com.dalmelio.read.mbus.vif.Telegram;

/**
 * Listener interface used to notify error corrected wireless M-bus frames
 */
public interface FrameListener {
    void onFrame(byte[] bytes, Telegram wMBusMsg);
}
