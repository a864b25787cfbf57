/*
 * Declares the Dagger subcomponent that injects LocalisationListFragment, together with the nested
 * builder that Dagger uses to create the subcomponent.
 */
package com.dalmelio.read.ui.main.localisationList;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for the LocalisationListFragment.
 */
public abstract class LocalisationListFragmentModule {

  public interface LocalisationListFragmentSubcomponent
      extends AndroidInjector<LocalisationListFragment> {

    abstract class LocalisationListFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<LocalisationListFragment> {
    }
  }
}
