package com.dalmelio.read.utils;

/**
 * Callback interface for String values
 */

public interface StringCallback
{
    void onResult(String argument);
}
