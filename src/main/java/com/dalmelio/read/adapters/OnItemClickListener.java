/*
 * Callback contract reporting which history item a row click chose.
 */
package com.dalmelio.read.adapters;

public interface OnItemClickListener {
    void onItemClick(HistoryListItem item);
}
