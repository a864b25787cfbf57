/*
 * Parses a four-byte MB100 receiver-data frame into two display strings. The parsing happens once,
 * in the constructor: a temperature comes from the first byte, and the other three bytes become
 * dotted decimals. The getters only return those strings, so later changes to the source array do
 * not show in them.
 */
package com.dalmelio.read.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Bluetooth MB100 Data receiver frame with indexing positions. Used to parse
 * MB100 bluetooth received data
 */
public final class BtReceiverData {
    private final int startPos;
    private final int endPos;
    private final byte[] frame;
    private String temperature = "";
    private String bytesText = "";

    public final static Companion Companion = new Companion(null);
    private final static int frameLength = 4;

    /**
     * Constructor BTReceiverData that apply only to MB100 withous 0xAA 0xAA 0xAA
     * 0xAA in the frame. Input only 4 bytes of MB100 data.
     *
     * @param data     - data received data frame
     * @param startPos - start index position inclusive
     * @param endPos   - end index position exclusive
     */
    public BtReceiverData(byte[] data, int startPos, int endPos) {
        frame = data;
        this.startPos = startPos;
        this.endPos = endPos;
        // The span must be exactly four bytes, for example startPos 0 with endPos 4. Any other
        // width throws before parsing starts.
        if (this.endPos - this.startPos != frameLength)
            throw new IllegalArgumentException("BTReceiverData can work only with " + frameLength + " bytes data frame without 0xAA 0xAA 0xAA 0xAA prefix.");
        parse();
    }

    private void parse() {
        DecimalFormat df;
        byte temperatureByte;
        int temperatureCoded;
        df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);
        temperatureByte = frame[startPos];
        // Masking with 0xff reads the byte as unsigned, 0 to 255, so 0xC8 gives 200 rather than
        // -56.
        temperatureCoded = ((int) temperatureByte & 0xff);
        // The value is scaled by a tenth, exactly, and formatted with at most two decimals,
        // dropping trailing zeros; 200 becomes "20" and 3 becomes "0.3".
        temperature = df.format(java.math.BigDecimal.valueOf(temperatureCoded, 1));
        // Bytes 1 to 3 become unsigned decimals with a dot only between them, so 1, 200 and 255
        // give "1.200.255".
        for (int i = 1; i < frameLength; i++) {
            bytesText += (String.valueOf(frame[startPos + i] & 0xff));
            if (i < (frameLength - 1))
                bytesText += ".";
        }
    }

    /**
     * Get only temperature part of MB100 data
     * @return temperature string
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * Get the remaining 3 bytes of MB100 data
     * @return the bytes joined by dots
     */
    public String getBytesText() {
        return bytesText;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
