/*
 * Accepts a FlatListItem whose found-device count is nonzero and differs from its all-device
 * count, and reports getFlagsMiddle() from FlagPatterns.FilterMasks as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class NonZeroDifferentFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsMiddle();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        int foundDevices = flatListItem.getFoundDevices();
        // Zero is rejected first, so found 0 of 5 fails even though the two counts differ.
        if (foundDevices == 0) {
            return false;
        }
        return foundDevices != flatListItem.getAllDevices();
    }
}
