/*
 * List item that also reports which ItemType it is.
 */
package com.dalmelio.read.adapters;

public interface TypedItem extends ListItem {
    ItemType getType();
}
