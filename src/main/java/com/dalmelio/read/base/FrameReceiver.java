/*
 * Turns raw bytes from a Bluetooth receiver into M-Bus frames and MB100 receiver data, choosing
 * the path by DeviceType. MBWBLUE input is taken as one whole frame per call. MB100 input is
 * appended to a FrameBuffer, which finds frames behind 4-byte preambles across calls and checks
 * them. Frames go to the FrameListener at once, or into a cache while inBackground is set, and
 * flushCache later replays that cache on the main thread.
 */
package com.dalmelio.read.base;

import timber.log.Timber;
import android.os.Handler;
import android.os.Looper;

import com.dalmelio.read.bluetooth.callback.ConnectionAware;
import com.dalmelio.read.mbus.vif.Telegram;
import com.dalmelio.read.util.HexUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FrameReceiver {
    private final DeviceType deviceType;
    private boolean inBackground;
    /**
     * Holds frames received while in background. It is filled by receive calls and emptied only by
     * flushCache.
     */
    private final List<CachedFrame> cache;
    /**
     * Created on the first MB100 call and then kept, so the bytes of a partial frame carry over to
     * the next call.
     */
    private FrameBuffer frameBuffer;

    public FrameReceiver(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.frameBuffer = null;
        this.cache = new ArrayList();
    }

    public static final boolean isInBackground(FrameReceiver receiver) {
        return receiver.inBackground;
    }

    public static final List getCache(FrameReceiver receiver) {
        return receiver.cache;
    }

    /**
     * Each cached frame is posted to the main looper with a 10 ms delay, and the list is then
     * cleared at once. The posted tasks keep their own references, so delivery still happens after
     * the clear.
     */
    public final void flushCache(FrameListener listener) {
        Iterator iterator = cache.iterator();
        while (iterator.hasNext()) {
            CachedFrame value = (CachedFrame) iterator.next();
            (new Handler(Looper.getMainLooper())).postDelayed((Runnable) (new CachedFrameTask(value, listener)), 10L);
        }
        cache.clear();
    }

    public final void setInBackground(boolean value) {
        inBackground = value;
    }

    public final void receiveMbWBlue(byte[] bytes, FrameListener listener) {
        byte[] extractedBytes;
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        try {
            Timber.d("Receiver: MBWBLUE, Raw Frame: " + HexUtilsKt.toHexString(bytes, null, 1, null));
            // A Telegram is built from the whole input with no CRC stripping. Any exception from
            // parsing or from the listener is caught, and the frame is then neither delivered nor
            // cached.
            Telegram wmBusMsg = new Telegram(bytes, 0);
            extractedBytes = kotlin.collections.ArraysKt.plus(new byte[]{(byte) 0, (byte) 0}, bytes);
            if (inBackground) {
                Timber.d("Frame cache is used! App is in background mode.");
                cache.add(new CachedFrame(extractedBytes, wmBusMsg));
            } else if (listener != null) {
                listener.onFrame(extractedBytes, wmBusMsg);
            }

        } catch (Exception e) {
            Timber.w("[SAFE]: " + e);
        }

    }

    public final void receive(byte[] bytes, FrameListener listener, ConnectionAware connection) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        // Any other device type, including null, ignores the bytes.
        if (deviceType == DeviceType.MBWBLUE) {
            receiveMbWBlue(bytes, listener);
        } else if (deviceType == DeviceType.MB100) {
            receiveBt100(bytes, listener, connection);
        }

    }

    public final void receiveBt100(byte[] bytes, FrameListener listener, ConnectionAware connection) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer();
        }
        FrameBuffer appendBuffer = frameBuffer;
        if (appendBuffer != null) {
            appendBuffer.append(bytes);
        }
        FrameBuffer extractBuffer = frameBuffer;
        if (extractBuffer != null) {
            // The callback runs once per frame that passed its check, and the flag tells receiver
            // data from an M-Bus frame.
            extractBuffer.extractFrames((frame, isReceiverData) -> {
                if (isReceiverData) {
                    // A receiver-data frame is four data bytes plus a check byte, so endPos
                    // frame.length - 1 gives exactly four bytes. These frames reach the connection
                    // even in background.
                    BtReceiverData receiverData = new BtReceiverData(frame, 0, frame.length - 1);
                    if (connection != null) {
                        connection.attach(receiverData);
                    }
                } else {
                    Telegram wmBusMsg = new Telegram(frame, 0);
                    byte[] extractedBytes = kotlin.collections.ArraysKt.plus(new byte[]{(byte) 0, (byte) 0}, frame);
                    if (isInBackground(FrameReceiver.this)) {
                        Timber.d("Receiver: BT100, Raw Frame: " + HexUtilsKt.toHexString(extractedBytes, null, 1, null)
                                + ", Frame cache is used! App is in background mode.");
                        getCache(FrameReceiver.this).add(new CachedFrame(extractedBytes, wmBusMsg));
                    } else {
                        Timber.d("Receiver: BT100, Raw Frame: " + HexUtilsKt.toHexString(extractedBytes, null, 1, null));
                        if (listener != null) {
                            listener.onFrame(extractedBytes, wmBusMsg);
                        }
                    }
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Accumulates MB100 bytes in pending and cuts frames off its front. An M-Bus frame follows
     * four 0x55 bytes, and a receiver-data frame follows four 0xAA bytes, which is -86 as a signed
     * byte.
     */
    public final class FrameBuffer {
        private FrameDecoder frameDecoder;
        private byte[] pending;
        private final byte[] preamble170;
        private final byte[] preamble85;

        public FrameBuffer() {
            byte syncByte = -86;
            preamble170 = new byte[]{syncByte, syncByte, syncByte, syncByte};
            preamble85 = new byte[]{(byte) 85, (byte) 85, (byte) 85, (byte) 85};
            frameDecoder = new FrameDecoder();
            pending = new byte[0];
        }

        public final int expectedFrameLength(int payloadLength) {
            // The length byte, the payload and 2 CRC bytes for the first 10 bytes and for each
            // further block of up to 16. For example, payloadLength 30 gives 1 block and
            // 30 + 2 + 1 + 4 = 37, and payloadLength 26 gives 26 + 2 + 1 + 4 = 33.
            int blocks = (int) Math.floor((payloadLength - 10) / 16);
            return payloadLength + 2 * blocks + 1 + 4;
        }

        public final void extractFrames(Function2<? super byte[], ? super Boolean, Unit> callback) {
            // At most five frames or resync steps are handled per call, and each needs at least 11
            // pending bytes; the rest waits for a later call.
            int i = 5;
            Intrinsics.checkParameterIsNotNull(callback, "callback");

            try {
                byte[] frame;
                while (i > 0) {
                    if (pending.length < 11) {
                        return;
                    }

                    --i;
                    if (Arrays.equals(kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.toList(pending).subList(0, 4)), preamble85)) {
                        // The length byte sits at index 5. If the whole frame has not arrived yet,
                        // pending is left as it is until more bytes are appended.
                        int expectedLen = expectedFrameLength(pending[5] & 255);
                        if (pending.length < expectedLen + 5) {
                            return;
                        }

                        int startIdx = 5;
                        int endIdx = expectedLen + 5;
                        List<Byte> tempBuffer = kotlin.collections.ArraysKt.toList(pending);
                        frame = kotlin.collections.CollectionsKt.toByteArray((Collection) tempBuffer.subList(startIdx, endIdx));
                        byte[] extractedBytes = frameDecoder.decode(frame, frame.length);

                        tempBuffer.subList(0, endIdx).clear();
                        pending = kotlin.collections.CollectionsKt.toByteArray((Collection) tempBuffer);
                        // A frame that fails its CRC is already gone from pending and is simply
                        // not reported.
                        if (extractedBytes != null) {
                            callback.invoke(extractedBytes, false);
                        }
                    } else if (Arrays.equals(kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.toList(pending).subList(0, 4)), preamble170)) {
                        if (pending.length < 9) {
                            return;
                        }

                        List<Byte> bufferTemp = kotlin.collections.ArraysKt.toList(pending);
                        // Receiver frames are fixed at 9 bytes: the preamble, four data bytes and
                        // a check byte.
                        frame = kotlin.collections.CollectionsKt.toByteArray((Collection) bufferTemp.subList(4, 9));
                        bufferTemp.subList(0, 9).clear();
                        pending = kotlin.collections.CollectionsKt.toByteArray((Collection) bufferTemp);
                        if (frameDecoder.isChecksumValid(frame, 0, frame.length - 1)) {
                            callback.invoke(frame, true);
                        }
                    } else {
                        if (pending.length < preamble85.length) {
                            continue;
                        }

                        // Resync drops the bytes before the first 0x55 preamble, or before the
                        // first 0xAA preamble if no 0x55 one exists. With neither preamble
                        // present, pending stays and the call ends.
                        int startIndex = indexOfSequence(pending, preamble85);
                        if (startIndex == -1) {
                            startIndex = indexOfSequence(pending, preamble170);
                        }

                        if (startIndex == -1) {
                            return;
                        }

                        List<Byte> bufferTemp = kotlin.collections.ArraysKt.toList(pending);
                        bufferTemp.subList(0, startIndex).clear();
                        pending = kotlin.collections.CollectionsKt.toByteArray((Collection) bufferTemp);
                    }
                }
            } catch (Exception e) {
                // An exception ends this call without reaching the caller.
                Timber.d((Throwable) e);
            }

        }

        private boolean matchesAt(byte[] data, byte[] sequence, int index) {
            byte[] expected = sequence;
            int length = sequence.length;

            for (int i = 0; i < length; ++i) {
                byte element = expected[i];
                if (data[i + index] != element) {
                    return false;
                }
            }

            return true;
        }

        private int indexOfSequence(byte[] data, byte[] sequence) {
            // This is the last start index where the whole sequence still fits. For example, 11
            // bytes and a 4-byte sequence try indices 0 to 7.
            int max = data.length - sequence.length + 1;

            for (int i = 0; i < max; ++i) {
                if (matchesAt(data, sequence, i)) {
                    return i;
                }
            }

            return -1;
        }

        public final void append(byte[] bytes) {
            Intrinsics.checkParameterIsNotNull(bytes, "bytes");
            pending = kotlin.collections.ArraysKt.plus(pending, bytes);
        }
    }
}
