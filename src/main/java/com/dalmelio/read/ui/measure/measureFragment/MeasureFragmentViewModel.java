/*
 * Adds no members of its own to BaseViewModel, which it inherits unchanged.
 */
package com.dalmelio.read.ui.measure.measureFragment;

import com.dalmelio.read.ui.BaseViewModel;

public final class MeasureFragmentViewModel extends BaseViewModel {
}
