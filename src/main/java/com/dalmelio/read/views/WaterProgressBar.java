/*
 * Frame layout that inflates an image view, gives it an animated background and runs that
 * animation only while it is visible. Every constructor funnels into the three-argument one, which
 * calls setupProgressBar to store the AnimationDrawable. onVisibilityChanged then starts or stops
 * that animation on each visibility change.
 */
package com.dalmelio.read.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.R;
import com.dalmelio.read.util.LayoutInflaterKt;

public final class WaterProgressBar extends FrameLayout {
    private AnimationDrawable animation;

    public WaterProgressBar(Context context) {
        this(context, null);
    }

    public WaterProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WaterProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setupProgressBar();
    }

    private final void setupProgressBar() {
        // The layout is attached directly to this view, so the image becomes its child.
        View findViewById = LayoutInflaterKt.inflate(this, R.layout.water_progress_bar, true).findViewById(R.id.progress_bar_image);
        ImageView imageView = (ImageView) findViewById;
        imageView.setBackgroundResource(R.drawable.progress_bar_animation);
        Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "progressBarImage");
        // The cast requires progress_bar_animation to resolve to an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        this.animation = (AnimationDrawable) imageView.getBackground();
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        // Nothing happens until setupProgressBar has assigned the animation field.
        if (this.animation != null) {
            // The change may come from this view or from an
            // ancestor, and any other state, INVISIBLE or GONE, stops a running animation.
            if (i == View.VISIBLE) {
                // start and stop are called only when the running state actually has to change.
                if (!this.animation.isRunning()) {
                    this.animation.start();
                }
            } else {
                if (this.animation.isRunning()) {
                    this.animation.stop();
                }
            }
        }
        super.onVisibilityChanged(view, i);
    }
}
