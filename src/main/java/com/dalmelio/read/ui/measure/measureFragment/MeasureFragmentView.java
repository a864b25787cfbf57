/*
 * Declares what the presenter may ask of its screen: show two values and result items, toggle
 * measuring, and report connection state.
 */
package com.dalmelio.read.ui.measure.measureFragment;

import com.dalmelio.read.adapters.FlatListItem;

import java.util.List;

public interface MeasureFragmentView {
    void showValues(int current, int next);
    void showResults(List<FlatListItem> results);
    void setMeasuring(boolean measuring);
    boolean isConnected();
}
