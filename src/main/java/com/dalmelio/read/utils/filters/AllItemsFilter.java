/*
 * Accepts every FlatListItem without reading any of its fields, and reports the mask from
 * FlagPatterns.FilterMasks.getFlagsAll() as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class AllItemsFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsAll();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        return true;
    }
}
