/*
 * Writes a fixed six-byte wake-up sequence to a stream through its stateless companion.
 */
package com.dalmelio.read.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.OutputStream;

public final class WakeupSender {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        // Writes the fixed wake-up byte sequence
        public final void writeWakeup(OutputStream outputStream) throws IOException {
            Intrinsics.checkParameterIsNotNull(outputStream, "outputStream");
            // Each write(int) sends the low eight bits of its value as one byte. The stream is
            // neither flushed nor closed here.
            outputStream.write(1);
            outputStream.write(254);
            outputStream.write(6);
            outputStream.write(64);
            outputStream.write(233);
            outputStream.write(192);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
