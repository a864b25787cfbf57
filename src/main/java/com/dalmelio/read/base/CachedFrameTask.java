/*
 * Runnable that hands one cached frame and its Telegram to a FrameListener, doing nothing when the
 * listener is null.
 */
package com.dalmelio.read.base;

final class CachedFrameTask implements Runnable {
    final CachedFrame frame;
    final FrameListener listener;

    CachedFrameTask(CachedFrame frame, FrameListener listener) {
        this.frame = frame;
        this.listener = listener;
    }

    public final void run() {
        if (this.listener != null) {
            this.listener.onFrame(this.frame.getBytes(), this.frame.getWmBusMsg());
        }

    }
}
