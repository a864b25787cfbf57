/*
 * Formats the current time as text through a stateless helper reached as DateUtils.Companion.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils
{

    public static final DateUtils.DateFormatter Companion = new DateUtils.DateFormatter(null);

    public static final class DateFormatter {
        // Formats the current date with the given pattern in the default locale.
        public final String formatDate(String datePattern) {
            Intrinsics.checkParameterIsNotNull(datePattern, "datePattern");
            // A new formatter is built on each call, so concurrent callers share none; an invalid
            // pattern makes this constructor throw IllegalArgumentException. For the pattern
            // "yyyy-MM-dd" the result is year, month and day joined by hyphens.
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
            Date date = new Date();
            String formattedDate = dateFormat.format(date);
            Intrinsics.checkExpressionValueIsNotNull(formattedDate, "dateFormat.format(date)");

            return formattedDate;
        }

        private DateFormatter() {
        }

        /**
         * The marker argument is ignored; Companion passes null.
         */
        public DateFormatter(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
