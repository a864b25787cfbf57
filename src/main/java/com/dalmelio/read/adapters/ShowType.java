/*
 * Two display modes, EDIT and VIEW, written to parcels by constant name.
 */
package com.dalmelio.read.adapters;

public enum ShowType {
    EDIT,
    VIEW
}
