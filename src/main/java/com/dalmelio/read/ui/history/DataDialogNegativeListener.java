/*
 * Shared click listener for the negative button of the leave-confirmation dialog in
 * HistoryActivity; onClick reads DataDialogNegativeAction.INSTANCE and does nothing else.
 */
package com.dalmelio.read.ui.history;

import android.content.DialogInterface;

final class DataDialogNegativeListener implements DialogInterface.OnClickListener {
   public static final DataDialogNegativeListener INSTANCE = new DataDialogNegativeListener();

   // The negative button only dismisses the dialog.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      DataDialogNegativeAction action = DataDialogNegativeAction.INSTANCE;
   }
}
