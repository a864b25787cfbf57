/*
 * Kotlin extension forms of this package's Java helpers, in the form the Kotlin files call them.
 */
package com.dalmelio.read.util

import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View = LayoutInflaterKt.inflate(this, layoutRes, attachToRoot)

fun ByteArray.toHexString(divider: String = ""): String = HexUtilsKt.toHexString(this, divider)

fun View.show() = ViewExtensionsKt.show(this)

fun View.hide() = ViewExtensionsKt.hide(this)

fun View.showSnackbar(message: String, duration: Int = 0) = ViewExtensionsKt.showSnackbar(this, message, duration)
