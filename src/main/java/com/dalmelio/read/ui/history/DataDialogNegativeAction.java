/*
 * Singleton action whose a() runs the empty execute() and returns r.a, so invoking it has no
 * effect on any state.
 */
package com.dalmelio.read.ui.history;

import b.e.b.i;
import b.r;

final class DataDialogNegativeAction extends i implements b.e.a.a_2 {
   public static final DataDialogNegativeAction INSTANCE = new DataDialogNegativeAction();

   DataDialogNegativeAction() {
      super(0);
   }

   @Override
   public Object a() {
      this.execute();
      return r.a;
   }

   public final void execute() {
   }
}
