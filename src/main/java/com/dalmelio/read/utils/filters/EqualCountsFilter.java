/*
 * Accepts a FlatListItem only when its found-device count equals its all-device count, and reports
 * FlagPatterns.FilterMasks.getFlagsFirst() as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class EqualCountsFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsFirst();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        int foundDevices = flatListItem.getFoundDevices();
        // Both counts being zero also counts as equal, so such items pass.
        return foundDevices == flatListItem.getAllDevices();
    }
}
