/*
 * Callbacks telling a listener which localisation, identified by its string, was selected or
 * deleted.
 */
package com.dalmelio.read.ui.main.localisationList;

/**
 * Listener for selection and deletion of localisations.
 */

public interface LocalisationListener {

  void onLocalisationSelected(String localisation);

  void onLocalisationDeleted(String localisation);

}
