/*
 * Registers the listener that receives permission answers, and clears it again.
 */
package com.dalmelio.read.ui.main.localisationList;

public interface PermissionListenerHost {
  void setPermissionListener(PermissionListener listener);
  void clearPermissionListener();
}
