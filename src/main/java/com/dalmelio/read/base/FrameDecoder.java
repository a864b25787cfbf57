/*
 * Checks and strips CRCs from a wireless M-Bus frame. The frame is a 12-byte first block of 10
 * data bytes plus 2 CRC bytes, followed by blocks of 16 data bytes plus 2 CRC bytes, the last of
 * which may be shorter. Any CRC mismatch makes decode return null, and FrameReceiver then reports
 * nothing for that frame. A simple additive check serves the short receiver-data frames.
 */
package com.dalmelio.read.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

/**
 * Frame decoder for M-BUS frames.
 */
public final class FrameDecoder {
    private final Crc16 crc = new Crc16();


    /**
     * Sums four 0xAA prefix bytes plus buffer[offset] through buffer[len-1], then compares the low
     * eight bits with buffer[len]. For a 5-byte receiver frame with offset 0 and len 4, bytes 0 to
     * 3 are summed and byte 4 is the check byte.
     */
    public final boolean isChecksumValid(byte[] buffer, int offset, int len) {
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += 0xAA;
        }
        for (int i = 0; i < len - offset; i++) {
            sum += 0xFF & buffer[i + offset];
        }
        return sum % 256 == (0xFF & buffer[len]);
    }

    public final byte[] decode(byte[] inputBuffer, int len) {
        Intrinsics.checkParameterIsNotNull(inputBuffer, "inputBuffer");
        boolean flag = true;
        List<Byte> outputBuffer = kotlin.collections.ArraysKt.toList(inputBuffer);
        if (len >= 12) {
            // The first block's CRC sits big-endian at bytes 10 and 11 and covers bytes 0 to 9.
            int checkSumNum = (((0xff & (int)inputBuffer[0xa]) << 8) | ((int) inputBuffer[0xb] & 0xff));
            int dataOffset = 0;
            int maxWmbusFrameSize = 16;
            if (crc.checksum(inputBuffer, dataOffset, maxWmbusFrameSize-6) == checkSumNum) {
                flag = true;
            } else {
                return null;
            }
            outputBuffer.subList(maxWmbusFrameSize - 6, maxWmbusFrameSize - 4).clear();
            // CRC bytes already removed shift the following blocks in the output buffer
            int outputOffset = maxWmbusFrameSize - 6;
            dataOffset += (maxWmbusFrameSize - 4);
            // Worked case, len 30: after the 12-byte first block, 18 bytes remain. That is one
            // full block whose CRC is at bytes 28 and 29; the CRC is removed at output index 26,
            // leaving 26 bytes.
            int framesLenRemaining = (len - (maxWmbusFrameSize - 4));
            while (flag) {
                if (framesLenRemaining > 0) {
                    // A remainder under 18 bytes is the final short block. Its CRC is the last two
                    // input bytes, and the last two output bytes are dropped.
                    if (framesLenRemaining < 18) {
                        if (crc.checksum(inputBuffer, dataOffset, framesLenRemaining - 2)
                                == (((0b11111111 & inputBuffer[len - 2]) << 8) | (0b11111111 & inputBuffer[len - 1]))) {
                            flag = true;
                        } else {
                            return null;
                        }
                        int sublistStartIndex = (outputBuffer.size() - 2);
                        int sublistEndIndex = sublistStartIndex + 2;
                        outputBuffer.subList(sublistStartIndex, sublistEndIndex).clear();
                        break;
                    } else {
                        if (crc.checksum(inputBuffer, dataOffset, maxWmbusFrameSize)
                                == (((0b11111111 & inputBuffer[dataOffset + maxWmbusFrameSize]) << 8) | (0b11111111 & inputBuffer[dataOffset + 17]))) {
                            flag = true;
                        } else {
                            return null;
                        }
                        outputOffset += maxWmbusFrameSize;
                        int subListStartIndex = outputOffset;
                        int subListEndIndex = subListStartIndex + 2;
                        outputBuffer.subList(subListStartIndex, subListEndIndex).clear();
                    }
                    dataOffset += 18;
                    framesLenRemaining -= 18;
                } else {
                    break;
                }
            }
        }
        return kotlin.collections.CollectionsKt.toByteArray((Collection) outputBuffer);
    }
}
