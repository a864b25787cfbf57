/*
 * Receives chosen cloud or local files and stores a checked flag per id.
 */
package com.dalmelio.read.adapters;

public interface  FileListCallbacks {
    void onCloudFile(CloudFileItem file);

    void onLocalFile(LocalFileItem file);

    void setChecked(String id, boolean value);

    boolean isChecked(String id);

}
