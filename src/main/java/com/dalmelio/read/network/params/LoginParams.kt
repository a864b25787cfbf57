/*
 * Wraps a verification code as one immutable value with structural equality.
 */
package com.dalmelio.read.network.params

data class LoginParams(val verificationCode: String)
