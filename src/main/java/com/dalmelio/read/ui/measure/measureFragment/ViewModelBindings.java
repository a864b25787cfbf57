package com.dalmelio.read.ui.measure.measureFragment;

/**
 * Injector declarations for MeasureFragment.
 */
public abstract class ViewModelBindings {
    public interface MeasureFragmentSubcomponent extends a.a.b_2<MeasureFragment> {
        abstract class Builder extends a.a.b_2.a_2<MeasureFragment> {
        }
    }
}
