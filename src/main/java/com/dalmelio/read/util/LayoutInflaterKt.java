/*
 * Inflates a layout resource with the ViewGroup as parent, taking the inflater from the group's
 * own context.
 */
package com.dalmelio.read.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaterKt {
    public static final View inflate(ViewGroup group, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkParameterIsNotNull(group, "group");
        // With attachToRoot true the new view is added to the group and inflate returns the group
        // itself; with false the group only supplies layout parameters and the unattached new view
        // is returned.
        View view = LayoutInflater.from(group.getContext()).inflate(layoutRes, group, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…tRes, this, attachToRoot)");
        return view;
    }

    // Default-argument overload: bit 1 of the mask selects attachToRoot = false
    public static View inflate(ViewGroup group, int layoutRes, boolean attachToRoot, int mask, Object marker) {
        if ((mask & 2) != 0) {
            attachToRoot = false;
        }

        return inflate(group, layoutRes, attachToRoot);
    }
}
