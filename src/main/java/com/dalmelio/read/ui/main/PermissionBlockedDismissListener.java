/*
 * Click handler that dismisses its dialog. MainActivity uses the shared INSTANCE as the
 * blocked-storage-permission dialog's only button.
 */
package com.dalmelio.read.ui.main;

import android.content.DialogInterface;

final class PermissionBlockedDismissListener implements DialogInterface.OnClickListener {
    public static final PermissionBlockedDismissListener INSTANCE = new PermissionBlockedDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
