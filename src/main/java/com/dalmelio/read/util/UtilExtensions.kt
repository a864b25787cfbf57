/*
 * Kotlin extension forms of this package's Java helpers, in the form the Kotlin files call them.
 */
package com.dalmelio.read.util

import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View = LayoutInflaterKt.inflate2(this, layoutRes, attachToRoot)

fun ByteArray.toHexString(divider: String = ""): String = HexUtilsKt.toHexString(this, divider)
