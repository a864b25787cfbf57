/*
 * Gives a View short helpers to show it, hide it, or post a Snackbar message from it.
 */
package com.dalmelio.read.util

import android.support.design.widget.Snackbar
import android.view.View

fun View.show() {
    // 0 is View.VISIBLE.
    visibility = View.VISIBLE
}

fun View.hide() {
    // 8 is View.GONE, so the hidden view also gives up its layout space, unlike INVISIBLE.
    visibility = View.GONE
}

// Without a duration the bar stays for Snackbar.LENGTH_LONG (0).
fun View.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG) {
    // Snackbar.make searches upward from this view for a parent to host the bar.
    Snackbar.make(this, message, duration).show()
}
