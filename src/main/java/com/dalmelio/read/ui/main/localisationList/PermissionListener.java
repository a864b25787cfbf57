/*
 * Callbacks telling a listener which permission, identified by its name, was granted or
 * denied.
 */
package com.dalmelio.read.ui.main.localisationList;

/**
 * Listener for the answers to permission requests.
 */

public interface PermissionListener {

  void onPermissionGranted(String permission);

  void onPermissionDenied(String permission);

}
