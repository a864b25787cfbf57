/*
 * Checks LzWindow and LzMatch on two cases. A five-byte record written with distance code 3 reads
 * back with the same code, flags and bytes. A 100-byte record gets a first chunk that fills one
 * 64-byte packet.
 */
package com.dalmelio.read.usb.lz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The record rules of the USB reader's 64-byte packets. */
public class LzCodecTest {

    @Test
    public void wholeRecordRoundTripsAndTheFillEndsThePacket() {
        byte[] data = {1, 2, 3, 4, 5};
        LzWindow window = new LzWindow(null);
        window.encodeMatch(3, data.length, 0).copyFrom(data, 0);
        window.clearRest();
        window.reset();
        LzMatch read = window.decodeMatch();
        assertEquals(3, read.getDistanceCode());
        assertTrue(read.isExtended() && read.isShortDistance());
        byte[] copy = new byte[data.length];
        read.copyTo(copy, 0);
        assertArrayEquals(data, copy);
        // After clearRest and reset, the fill after the one record reads as no match, so decoding
        // stops there.
        assertNull(window.decodeMatch());
    }

    @Test
    public void recordLongerThanThePacketStartsAChunkOfItsFullSize() {
        LzMatch first = new LzWindow(null).encodeMatch(3, 100, 0);
        assertTrue(first.isExtended());
        assertFalse(first.isShortDistance());
        assertEquals(100, first.getDistance());
        assertEquals(60, first.getLength());
        // 64 total minus 60 bytes of data leaves 4 bytes for the record's own fields, while
        // getDistance keeps the full size, 100.
        assertEquals(64, first.getTotalSize());
    }
}
