/*
 * Shared listener for the OK button of the failure dialog in HistoryActivity; onClick does
 * nothing, so the button only closes the dialog.
 */
package com.dalmelio.read.ui.history;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
   public static final ErrorDialogOkListener INSTANCE = new ErrorDialogOkListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
