/*
 * Declares an injector subcomponent for MeasureFragment and its abstract builder, neither adding
 * any bindings or members of its own.
 */
package com.dalmelio.read.ui.measure.measureFragment;

/**
 * Injector declarations for MeasureFragment.
 */
public abstract class ViewModelBindings {
    public interface MeasureFragmentSubcomponent extends dagger.android.AndroidInjector<MeasureFragment> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<MeasureFragment> {
        }
    }
}
