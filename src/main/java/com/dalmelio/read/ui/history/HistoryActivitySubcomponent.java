/*
 * Declares the injector interface and the builder type that Dagger-Android uses to inject
 * HistoryActivity.
 */
package com.dalmelio.read.ui.history;

import dagger.android.AndroidInjector;

public abstract class HistoryActivitySubcomponent {
    public interface Builder extends AndroidInjector<HistoryActivity> {
        abstract class BuilderImpl extends AndroidInjector.Builder<HistoryActivity> {
        }
    }
}
