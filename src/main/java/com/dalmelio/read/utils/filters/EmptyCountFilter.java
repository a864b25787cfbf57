/*
 * Accepts a FlatListItem only when its found-device count is zero, whatever its all-device count,
 * and reports getFlagsLast() from FlagPatterns.FilterMasks as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCountFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsLast();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        int foundDevices = flatListItem.getFoundDevices();
        return foundDevices == 0;
    }
}
