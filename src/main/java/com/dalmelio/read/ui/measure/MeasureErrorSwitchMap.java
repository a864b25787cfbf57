/*
 * Maps NetworkError constants by ordinal to case numbers for a switch: Connection gives 1, Timeout
 * gives 2, and every other constant stays 0.
 */
package com.dalmelio.read.ui.measure;

import com.dalmelio.read.network.NetworkError;

/**
 * Ordinal lookup table for switches over the network error kinds.
 */
public final class MeasureErrorSwitchMap {
  public static final int[] $SwitchMap$com$dalmelio$read$network$NetworkError = new int[NetworkError.values().length];

  static {
    $SwitchMap$com$dalmelio$read$network$NetworkError[NetworkError.Connection.ordinal()] = 1;
    $SwitchMap$com$dalmelio$read$network$NetworkError[NetworkError.Timeout.ordinal()] = 2;
  }
}
