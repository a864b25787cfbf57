/*
 * Holds an immutable success flag and a non-null error message for one outcome.
 */
package com.dalmelio.read.ui.measure.password;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Outcome of a request: whether it succeeded and the error message otherwise.
 */
public final class MeasureResult {

  private final boolean success;
  private final String errorMessage;

  public final boolean isSuccess() {
    return this.success;
  }

  public final String getErrorMessage() {
    return this.errorMessage;
  }

  public MeasureResult(boolean success, String errorMessage) {
    // Throws on a null message, so getErrorMessage never returns null.
    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    this.success = success;
    this.errorMessage = errorMessage;
  }

  // Default-argument constructor: bit 2 set means the error message falls back to "".
  public MeasureResult(boolean success, String errMsg, int mask, DefaultConstructorMarker constructorMarker) {
    // For example, mask 2 with any errMsg yields an empty message, while mask 0 keeps errMsg,
    // which must then be non-null.
    this(success, (mask & 2) != 0 ? "" : errMsg);
  }
}
