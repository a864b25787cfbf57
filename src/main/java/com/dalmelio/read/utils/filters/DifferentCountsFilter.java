/*
 * Accepts a FlatListItem whenever its found-device and all-device counts differ, including a found
 * count of zero, and reports getFlagsMiddleLast() as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class DifferentCountsFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsMiddleLast();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        return flatListItem.getFoundDevices() != flatListItem.getAllDevices();
    }
}
