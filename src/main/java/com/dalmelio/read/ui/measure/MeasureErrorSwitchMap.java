/*
 * Maps NetworkError constants by ordinal to case numbers for a switch: Connection gives 1, Timeout
 * gives 2, and every other constant stays 0.
 */
package com.dalmelio.read.ui.measure;

import com.dalmelio.read.network.NetworkErrorType;

/**
 * Ordinal lookup table for switches over the network error kinds.
 */
public final class MeasureErrorSwitchMap {
  public static final int[] $SwitchMap$com$dalmelio$read$network$NetworkError = new int[NetworkErrorType.values().length];

  static {
    $SwitchMap$com$dalmelio$read$network$NetworkError[NetworkErrorType.Connection.ordinal()] = 1;
    $SwitchMap$com$dalmelio$read$network$NetworkError[NetworkErrorType.Timeout.ordinal()] = 2;
  }
}
