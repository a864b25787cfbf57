/*
 * Contract that pairs a boolean state mask with a per-item acceptance test.
 */
package com.dalmelio.read.utils.filters;

import com.dalmelio.read.adapters.FlatListItem;

public interface FlatListItemFilter {
    boolean[] getStates();

    boolean accepts(FlatListItem flatListItem);
}
