/*
 * Gives a View short helpers to show it, hide it, or post a Snackbar message from it.
 */
package com.dalmelio.read.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void show(View $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // 0 is View.VISIBLE.
        $receiver.setVisibility(0);
    }

    public static final void hide(View $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // 8 is View.GONE, so the hidden view also gives up its layout space, unlike INVISIBLE.
        $receiver.setVisibility(8);
    }

    public static final void showSnackbar(View $receiver, String message, int duration) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Snackbar.make searches upward from this view for a parent to host the bar.
        Snackbar.make($receiver, (CharSequence)message, duration).show();
    }

    // Default-argument overload: bit 1 of the mask selects a duration of 0
    public static void showSnackbar(View $receiver, String message, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // A duration of 0 equals Snackbar.LENGTH_LONG.
            duration = 0;
        }

        showSnackbar($receiver, message, duration);
    }

}
