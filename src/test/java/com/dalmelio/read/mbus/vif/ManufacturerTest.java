/*
 * Checks that Manufacturer reads its two-byte field starting at the given offset, here 1, past a
 * leading byte, into a three-letter code.
 */
package com.dalmelio.read.mbus.vif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ManufacturerTest {
    @Test
    public void decodesThreeLetterCodeFromLittleEndianField() {
        // "KAM" = (11 << 10) | (1 << 5) | 13 = 0x2C2D, sent low byte first
        assertEquals("KAM", new Manufacturer(new byte[]{0x00, 0x2D, 0x2C}, 1).getCode());
    }
}
