/*
 * Declares the Dagger AndroidInjector type for BluetoothDevicesFragment, with a nested builder
 * that Dagger uses to create the injector.
 */
package com.dalmelio.read.ui.main.btdevices;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for the BluetoothDevicesFragment.
 */
public abstract class MainFragmentInjectors {

  public interface MainFragmentInjector extends AndroidInjector<BluetoothDevicesFragment> {
    abstract class MainFragmentInjectorBuilder extends AndroidInjector.Builder<BluetoothDevicesFragment>{}
  }
}
