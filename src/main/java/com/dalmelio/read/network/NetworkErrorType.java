/*
 * Kinds of network failure an ApiResponse can carry; LiveDataCallAdapter chooses among Connection,
 * Timeout and Unknown.
 */
package com.dalmelio.read.network;

public enum NetworkErrorType
{
   Timeout,
   Connection,
   Unknown,
   InvalidVerificationCode;
}
