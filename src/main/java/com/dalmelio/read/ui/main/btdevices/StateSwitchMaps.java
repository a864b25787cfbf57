/*
 * Maps each ProcessState and BluetoothConnection.ConnectionState constant, by its ordinal, to a
 * small case number, so a switch can branch on a plain int. Both arrays are filled once, in the
 * static initializer, when the class loads.
 */
package com.dalmelio.read.ui.main.btdevices;

import com.dalmelio.read.base.BtConnectionManager;
import com.dalmelio.read.base.ReceiverStatus;

/**
 * Ordinal lookup tables for switches over the process state and the connection state.
 */
public final class StateSwitchMaps {
  /**
   * Sized to the enum's constant count. Any constant not set below keeps 0, which matches no case;
   * for example, FINISHED maps to 2.
   */
  public static final int[] $SwitchMap$com$dalmelio$read$bluetooth$ProcessState = new int[ReceiverStatus.values().length];
  public static final int[] $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState;

  static {
    $SwitchMap$com$dalmelio$read$bluetooth$ProcessState[ReceiverStatus.STARTED.ordinal()] = 1;
    $SwitchMap$com$dalmelio$read$bluetooth$ProcessState[ReceiverStatus.FINISHED.ordinal()] = 2;
    $SwitchMap$com$dalmelio$read$bluetooth$ProcessState[ReceiverStatus.ERROR.ordinal()] = 3;
    // This array is assigned here rather than at its declaration, so it is a blank final that this
    // block must set exactly once.
    $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState = new int[BtConnectionManager.ConnectionState.values().length];
    $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState[BtConnectionManager.ConnectionState.CONNECTING.ordinal()] = 1;
    $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState[BtConnectionManager.ConnectionState.DISCONNECTING.ordinal()] = 2;
    $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState[BtConnectionManager.ConnectionState.CONNECTED.ordinal()] = 3;
    $SwitchMap$com$dalmelio$read$bluetooth$BluetoothConnection$ConnectionState[BtConnectionManager.ConnectionState.DISCONNECTED.ordinal()] = 4;
  }
}
