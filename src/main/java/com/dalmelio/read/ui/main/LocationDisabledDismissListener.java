/*
 * Click handler that dismisses its dialog. MainActivity uses the shared INSTANCE as the
 * location-disabled dialog's negative button.
 */
package com.dalmelio.read.ui.main;

import android.content.DialogInterface;

final class LocationDisabledDismissListener implements DialogInterface.OnClickListener {
    public static final LocationDisabledDismissListener INSTANCE = new LocationDisabledDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
