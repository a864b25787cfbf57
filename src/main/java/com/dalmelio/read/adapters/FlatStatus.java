/*
 * Three flat states, each carrying a colour resource id that getColour returns.
 */
package com.dalmelio.read.adapters;

import com.dalmelio.read.R;

public enum FlatStatus {
    ANY_FOUND(R.color.flat_background_any),
    ALL_FOUND(R.color.flat_background_automatically),
    PART_FOUND(R.color.flat_background_by_user);

    private final int colour;

    public final int getColour() {
        return this.colour;
    }

    private FlatStatus(int colour) {
        this.colour = colour;
    }
}
