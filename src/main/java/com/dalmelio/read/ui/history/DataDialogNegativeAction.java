/*
 * Singleton action whose invoke() runs the empty execute() and returns Unit, so invoking it has no
 * effect on any state.
 */
package com.dalmelio.read.ui.history;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DataDialogNegativeAction extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final DataDialogNegativeAction INSTANCE = new DataDialogNegativeAction();

   DataDialogNegativeAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.execute();
      return Unit.INSTANCE;
   }

   public final void execute() {
   }
}
