/*
 * Adds refreshing and an item check to the localisation list view callbacks.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface LocalisationListPresenterContract extends LocalisationListView {
  void refresh();

  boolean hasItems();
}
