/*
 * Adds the location permission check and request, and the location-disabled dialog, to the
 * listener registration.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface BluetoothPermissionManager extends PermissionListenerHost {
  public boolean hasLocationPermission();

  public void requestLocationPermission();

  public void showLocationDisabledDialog();
}
