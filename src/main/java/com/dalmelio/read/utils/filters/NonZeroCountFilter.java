/*
 * Accepts a FlatListItem whenever its found-device count is not zero, whether or not it matches
 * the all-device count, and reports getFlagsFirstTwo() as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class NonZeroCountFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsFirstTwo();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        return flatListItem.getFoundDevices() != 0;
    }
}
