/*
 * Pairs a frame's bytes with the Telegram parsed from them, so a frame received in background can
 * be delivered later.
 */
package com.dalmelio.read.base;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.mbus.vif.Telegram;

import java.util.Arrays;

/**
 * Cached single wireless M-bus frame.
 *
 * @property bytes    single wireless M-bus frame bytes
 * @property wmBusMsg the message parsed from the frame
 */
public final class CachedFrame {
    private final byte[] bytes;
    private final Telegram wmBusMsg;

    public CachedFrame(byte[] bytes, Telegram wmBusMsg) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        Intrinsics.checkParameterIsNotNull(wmBusMsg, "wmBusMsg");
        // The array is stored and returned by reference, so changes made by its creator or by a
        // getBytes caller show through and alter hashCode.
        this.bytes = bytes;
        this.wmBusMsg = wmBusMsg;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    public final Telegram getWmBusMsg() {
        return this.wmBusMsg;
    }

    public String toString() {
        return "WMBUSCache(bytes=" + Arrays.toString(this.bytes) + ", wmBusMsg=" + this.wmBusMsg + ")";
    }

    public int hashCode() {
        byte[] bytes = this.bytes;
        // Arrays.hashCode makes the hash depend on the byte contents rather than the array
        // identity. It is then combined with the Telegram's hash by a multiply-by-31 step.
        int result = (bytes != null ? Arrays.hashCode(bytes) : 0) * 31;
        Telegram wmBusMsg = this.wmBusMsg;
        return result + (wmBusMsg != null ? wmBusMsg.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CachedFrame) {
                CachedFrame other = (CachedFrame) obj;
                if (Intrinsics.areEqual(this.bytes, other.bytes) && Intrinsics.areEqual(this.wmBusMsg, other.wmBusMsg)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
