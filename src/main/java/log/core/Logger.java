/*
 * Static log calls of the connection code, written on Timber's trees.
 */
package log.core;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void e(Throwable throwable) {
        Timber.e(throwable);
    }
}
