/*
 * Gives each result state a colour resource. DeviceDetailsListItem's Companion chooses the state
 * from DeviceData, and DeviceDetailsViewHolder paints the row background with its getColour.
 */
package com.dalmelio.read.adapters;

import com.dalmelio.read.R;

/**
 * Result state of a list item, with its associated background colour.
 * NO_RESULT: no result read
 * PART_PICOFLUX_FOUND: only part of a PicoFlux result read
 * RESULT_FOUND: complete result read
 */
 public enum  ResultStatus   {
    NO_RESULT(R.color.flat_background_any),
    PART_PICOFLUX_FOUND(R.color.flat_background_by_user),
    RESULT_FOUND(R.color.flat_background_automatically);

    private final int colour;

    public final  int getColour() {
        return colour;
    }

    private ResultStatus(int colour) {
        this.colour = colour;
    }



}
