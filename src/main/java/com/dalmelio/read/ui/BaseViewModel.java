/*
 * Keeps one CompositeDisposable per view model and calls its b() from the a() override, after the
 * superclass's a().
 */
package com.dalmelio.read.ui;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {

   private final CompositeDisposable disposables = new CompositeDisposable();

   @Override
   protected void a() {
      super.a();
      this.disposables.b();
   }
}
