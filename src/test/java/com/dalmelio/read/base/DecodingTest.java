/*
 * Checks the decoding helpers on frames built in the test: Crc16 against its check value,
 * FrameDecoder stripping a valid CRC and rejecting a corrupt block, Telegram reading header fields
 * and records, and FrameReceiver splitting one MB100 byte stream into two frames and one set of
 * receiver data. withBlockCrcs adds the block CRCs that the stream test needs.
 */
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
        // The CRC covers all ten data bytes and is appended high byte first at indices 10 and 11;
        // decode, given the 12-byte length, returns just the ten data bytes.
        int crc = (int) new Crc16().checksum(data, 0, 10);
        byte[] frame = Arrays.copyOf(data, 12);
        frame[10] = (byte) (crc >> 8);
        frame[11] = (byte) crc;
        assertArrayEquals(data, new FrameDecoder().decode(frame, 12));
        // Flipping one bit of a data byte makes the stored CRC mismatch, and decode then gives
        // null instead of the bytes.
        frame[3] ^= 1;
        assertNull(new FrameDecoder().decode(frame, 12));
    }

    @Test
    public void telegramGivesManufacturerMeterIdAndScaledVolume() {
        // records: a volume, a volume under tariff 1 (one DIFE), a pressure and a date, 2026-12-25
        String records = "041339300000" + "84101339300000" + "0268D204" + "026C593C";
        Telegram telegram = new Telegram(HexUtilsKt.hexToBytes("23446D14785634120107" + "7A01000000" + records), 0);
        assertEquals("ECM", telegram.manufacturer.getCode());
        assertEquals("123456780107", telegram.meterId.toString());
        assertEquals("        Storage #0 (instant), subunit: 0, tariff: 0   Value: 12.345m3\n"
                + "        Storage #0 (instant), subunit: 0, tariff: 1   Value: 12.345m3\n"
                + "        Storage #0 (instant), subunit: 0, tariff: 0   Value: 1.234bar\n"
                + "        Storage #0 (instant), subunit: 0, tariff: 0   2026-12-25\n", telegram.describeRecords());
        // The long header (CI 0x72) holds 12 bytes: id, manufacturer, version, type, access number, status, config.
        telegram = new Telegram(HexUtilsKt.hexToBytes("1C446D14785634120107" + "72785634126D14010705000000" + "041339300000"), 0);
        assertEquals(5, telegram.accessNumber);
        assertEquals("        Storage #0 (instant), subunit: 0, tariff: 0   Value: 12.345m3\n", telegram.describeRecords());
    }

    /**
     * Appends a CRC, high byte first, after each block: the first block is ten bytes and each
     * later one up to sixteen, so 27 bytes split into 10, 16 and 1, and 21 bytes into 10 and 11.
     */
    static byte[] withBlockCrcs(String hex) {
        byte[] data = HexUtilsKt.hexToBytes(hex);
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        for (int start = 0, end = 10; start < data.length; start = end, end = Math.min(end + 16, data.length)) {
            int crc = (int) new Crc16().checksum(data, start, end - start);
            frame.write(data, start, end - start);
            frame.write(crc >> 8);
            frame.write(crc);
        }
        return frame.toByteArray();
    }

    @Test
    public void mb100StreamGivesEveryFrameAndTheReceiverData() {
        // 27 bytes: the last block holds one byte; then receiver data 3, 1, 2, 3 and a second frame
        byte[] longFrame = withBlockCrcs("1A446D14785634120107" + "7A01000000" + "041339300000" + "041300000000");
        byte[] shortFrame = withBlockCrcs("14446D14785634120107" + "7A01000000" + "041339300000");
        java.io.ByteArrayOutputStream air = new java.io.ByteArrayOutputStream();
        air.write(new byte[]{85, 85, 85, 85, 0}, 0, 5);
        air.write(longFrame, 0, longFrame.length);
        // After the four 0xAA bytes come the data bytes 3, 1, 2, 3 and a last byte equal to the
        // low byte of the sum of the eight before it: 4 × 0xAA + 3 + 1 + 2 + 3 = 689, low byte
        // 0xB1.
        air.write(new byte[]{-86, -86, -86, -86, 3, 1, 2, 3, (byte) (4 * 0xAA + 9)}, 0, 9);
        air.write(new byte[]{85, 85, 85, 85, 0}, 0, 5);
        air.write(shortFrame, 0, shortFrame.length);
        java.util.List<Integer> lengths = new java.util.ArrayList<>();
        String[] receiverData = new String[1];
        new FrameReceiver(DeviceType.MB100).receive(air.toByteArray(), (bytes, telegram) -> lengths.add(telegram.length),
                data -> receiverData[0] = data.getTemperature() + "V " + data.getBytesText());
        // Each frame's telegram length is the first byte of its hex, 0x1A and 0x14, and the
        // receiver data reaches the second callback with 3 read as 0.3 and 1, 2, 3 as 1.2.3.
        assertEquals(Arrays.asList(0x1A, 0x14), lengths);
        assertEquals("0.3V 1.2.3", receiverData[0]);
    }
}
