/*
 * Computes a 16-bit CRC over a byte range, most significant bit first, using a 256-entry table
 * built once in the constructor. checksum starts from 0 and inverts the final value.
 */
package com.dalmelio.read.base;

import kotlin.jvm.internal.Intrinsics;

/**
 * Table driven CRC-16 with polynomial 0x3D65.
 */
public final class Crc16 {
    private long[] crcTable = new long[256];
    private final long crcMask;

    public Crc16() {
        crcMask = ((1 << 16) - 1);
        initTable();
    }

    private final long computeTableEntry(int i) {
        int k;
        // Shifts the index into the high byte and runs eight shift steps, XORing in the polynomial
        // whenever bit 15 is set before the shift.
        long curCtcVal = (long) i << 8;
        for (k = 0; k < 8; ++k) {
            if ((curCtcVal & 0x8000L) != 0L) {
                curCtcVal = (curCtcVal << 1) ^ 0x3D65L;
            } else {
                curCtcVal <<= 1;
            }
        }
        return (curCtcVal & crcMask);
    }

    private final void initTable() {
        int i;
        for (int length = crcTable.length, index = 0; index < length; ++index) {
            i = index;
            crcTable[i] = computeTableEntry(i);
        }
    }

    private long updateCrc(long curVal, byte[] data, int offset, int len) {
        int end = (offset + len);
        long crc = curVal;
        int newCrcVal;
        for (; offset < end; ++offset) {
            // The table index is the CRC's high byte XORed with the next data byte. The mask keeps
            // the CRC at 16 bits after each shift.
            newCrcVal = (int) ((crc >> 8) ^ (long) ((int) data[offset] & (int) 0xFF)) & (int) 0xFF;
            crc = ((crc << 8) ^ crcTable[newCrcVal]) & crcMask;
        }
        return crc;
    }

    public final long checksum(byte[] data, int offset, int len) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        long crc = updateCrc((long) 0, data, offset, len);
        crc ^= (long) 0xFFFF;
        return (crc & crcMask);
    }
}
