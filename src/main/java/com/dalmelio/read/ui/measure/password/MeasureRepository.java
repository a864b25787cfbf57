/*
 * Takes a password string and answers with a MeasureResult holding success or an error message.
 */
package com.dalmelio.read.ui.measure.password;

/**
 * Checks the given input and reports the outcome as a MeasureResult.
 */
public interface MeasureRepository {

  MeasureResult measure(String password);

}
