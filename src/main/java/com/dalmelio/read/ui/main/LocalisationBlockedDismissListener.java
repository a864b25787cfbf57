/*
 * Click handler that dismisses its dialog. MainActivity uses the shared INSTANCE as the
 * blocked-location-permission dialog's only button.
 */
package com.dalmelio.read.ui.main;

import android.content.DialogInterface;

final class LocalisationBlockedDismissListener implements DialogInterface.OnClickListener {
    public static final LocalisationBlockedDismissListener INSTANCE = new LocalisationBlockedDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
