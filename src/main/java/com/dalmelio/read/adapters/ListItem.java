/*
 * Minimal contract for list entries: each exposes a string key.
 */
package com.dalmelio.read.adapters;

public interface ListItem {
    String getKey();
}
