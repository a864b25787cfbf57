/*
 * Accepts a FlatListItem whose found-device count is zero or equals its all-device count, and
 * reports getFlagsAlternate() from FlagPatterns.FilterMasks as its states.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.utils.FlagPatterns;

import kotlin.jvm.internal.Intrinsics;

public final class ZeroOrEqualCountFilter implements FlatListItemFilter {
    @Override
    public boolean[] getStates() {
        return FlagPatterns.FilterMasks.getFlagsAlternate();
    }

    @Override
    public boolean accepts(FlatListItem flatListItem) {
        Intrinsics.checkParameterIsNotNull(flatListItem, "flatListItem");
        int foundDevices = flatListItem.getFoundDevices();
        // Zero short-circuits, so found 0 of 4 passes without the counts being compared.
        if (foundDevices == 0) {
            return true;
        }
        return foundDevices == flatListItem.getAllDevices();
    }
}
