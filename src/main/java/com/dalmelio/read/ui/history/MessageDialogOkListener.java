/*
 * Shared listener for the OK button of every HistoryActivity alert shown by showAlert; onClick
 * does nothing, so the button only closes the dialog.
 */
package com.dalmelio.read.ui.history;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener {
   public static final MessageDialogOkListener INSTANCE = new MessageDialogOkListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
