/*
 * Converts between byte arrays and uppercase hexadecimal text through the shared HEX_DIGITS table,
 * which the static block fills with the sixteen digits in value order.
 */
package com.dalmelio.read.util;

import kotlin.jvm.internal.Intrinsics;

public final class HexUtilsKt {
    private static final char[] HEX_DIGITS;


    public static final String toHexString(byte[] $receiver, String divider) {
        Intrinsics.checkParameterIsNotNull(divider, "divider");
        // Each byte adds two digits, high nibble first, then the divider, so the divider also
        // trails the last byte: {0x1A, 0xFF} with ":" gives "1A:FF:", and an empty array gives an
        // empty string.
        StringBuffer result = new StringBuffer();
        int length = $receiver.length;

        for (int i = 0; i < length; ++i) {
            byte by = $receiver[i];
            // Masking before the unsigned shift keeps negative bytes in range: for -1, (0xFF &
            // 0xF0) >>> 4 = 15, the digit F.
            result.append(HexUtilsKt.HEX_DIGITS[(by & 0xf0) >>> 4]);
            result.append(HexUtilsKt.HEX_DIGITS[by & 15]);
            result.append(divider);
        }

        String hex = result.toString();
        Intrinsics.checkExpressionValueIsNotNull(hex, "result.toString()");
        return hex;
    }

    // Default-argument overload: bit 0 of the mask selects an empty divider
    public static String toHexString(byte[] bytes, String divider, int mask, Object marker) {
        if ((mask & 1) != 0) {
            divider = "";
        }

        return toHexString(bytes, divider);
    }

    public static final byte[] hexToBytes(String $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        byte[] result = new byte[$receiver.length() / 2];
        kotlin.ranges.IntProgression progression = kotlin.ranges.RangesKt.step((kotlin.ranges.IntProgression) kotlin.ranges.RangesKt.until(0, $receiver.length()), 2);
        int index = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step > 0 ? index <= last : index >= last) {
            while(true) {
                // The character pair at 2k and 2k+1 fills byte k, because index moves by 2 and is
                // halved with index >> 1; both characters are upper-cased because HEX_DIGITS holds
                // only uppercase letters.
                result[index >> 1] = (byte)(kotlin.collections.ArraysKt.indexOf(HexUtilsKt.HEX_DIGITS, Character.toUpperCase($receiver.charAt(index))) << 4 | kotlin.collections.ArraysKt.indexOf(HexUtilsKt.HEX_DIGITS, Character.toUpperCase($receiver.charAt(index + 1))));
                if (index == last) {
                    break;
                }

                index += step;
            }
        }
        return result;
    }

    static {
      char[] digits = "0123456789ABCDEF".toCharArray();
      Intrinsics.checkExpressionValueIsNotNull(digits, "(this as java.lang.String).toCharArray()");
        HEX_DIGITS = digits;
    }

}
