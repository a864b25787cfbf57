/*
 * Adds the storage-read permission check and request to the listener registration.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface PermissionManager extends PermissionListenerHost {
  void requestReadStoragePermission();

  boolean hasReadStoragePermission();
}
