package com.dalmelio.read.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalmelio.read.mbus.vif.Telegram;
import com.dalmelio.read.util.HexUtilsKt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The decoding rules a readout rests on: the frame CRC, CRC stripping, and telegram and VIF parsing. */
public class DecodingTest {

    @Test
    public void crcIsTheWirelessMBusCrc16() {
        // CRC-16/EN-13757 check value
        assertEquals(0xC2B7, new Crc16().checksum("123456789".getBytes(StandardCharsets.US_ASCII), 0, 9));
    }

    @Test
    public void decodeStripsBlockCrcsAndRejectsACorruptBlock() {
        byte[] data = HexUtilsKt.hexToBytes("14446D14785634120107");
        int crc = (int) new Crc16().checksum(data, 0, 10);
        byte[] frame = Arrays.copyOf(data, 12);
        frame[10] = (byte) (crc >> 8);
        frame[11] = (byte) crc;
        assertArrayEquals(data, new FrameDecoder().decode(frame, 12));
        frame[3] ^= 1;
        assertNull(new FrameDecoder().decode(frame, 12));
    }

    @Test
    public void telegramGivesManufacturerMeterIdAndScaledVolume() {
        Telegram telegram = new Telegram(HexUtilsKt.hexToBytes("14446D14785634120107" + "7A01000000" + "041339300000"), 0);
        assertEquals("ECM", telegram.manufacturer.getCode());
        assertEquals("123456780107", telegram.meterId.toString());
        assertEquals("        Storage #0 (instant), subunit: 0, tariff: 0   Value: 12.345m3\n", telegram.describeRecords());
    }
}
