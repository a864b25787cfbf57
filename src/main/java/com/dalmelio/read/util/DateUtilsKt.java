/*
 * Two string helpers: parseDate turns text into a Date with a caller-supplied pattern and returns
 * null, not an exception, for empty text or a ParseException, and matches tests a regular
 * expression against the text.
 */
package com.dalmelio.read.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class DateUtilsKt {

    public static final Date parseDate(String $receiver, String patter) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(patter, "patter");
        boolean isEmpty;
        CharSequence sequence = (CharSequence)$receiver;
        if (sequence.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            if (StringsKt.isBlank(sequence)) {
                return null;
            }

            Date date;
            // Month and day names are read in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat(patter, Locale.getDefault());
            // With the zone fixed to GMT+02, text without its own zone is read as two hours ahead
            // of UTC, whatever the device's zone is.
            format.setTimeZone(TimeZone.getTimeZone("GMT+02"));

            try {
                date = format.parse($receiver);
            } catch (ParseException e) {
                date = null;
            }

            return date;
        }

        return null;
    }

    public static final boolean matches(String $receiver, String patter) {
        Intrinsics.checkParameterIsNotNull(patter, "patter");
        Pattern pattern = Pattern.compile(patter);
        // find accepts a match anywhere in the text, so the pattern \d matches "a1b"; an invalid
        // pattern makes Pattern.compile throw PatternSyntaxException.
        return pattern.matcher($receiver).find();
    }
}
