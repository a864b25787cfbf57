/*
 * View callbacks for showing localisations through a listener and for reporting low memory.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface LocalisationListView {
  void showLocalisation(LocalisationListener listener);
  void isLowMemory();
}
