/*
 * Declares a Dagger Android subcomponent whose builder creates the injector that supplies
 * HistoryActivity's dependencies.
 */
package com.dalmelio.read.ui.history;

import dagger.android.AndroidInjector;

public abstract class HistoryActivityModule
{
  public interface HistoryActivitySubcomponent
    extends AndroidInjector<HistoryActivity>
  {
    abstract class Builder
      extends AndroidInjector.Builder<HistoryActivity> {}
  }
}
