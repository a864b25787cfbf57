/*
 * Adds a loading state, loading and retry to the localisation list view callbacks.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface LocalisationListPresenter extends LocalisationListView {
  public boolean isLoading();

  public void loadLocalisations();

  public void retry();
}
