/*
 * RecyclerView that swaps itself with a separate empty-state view depending on whether its adapter
 * has items, and can add a divider decoration from XML attributes. setAdapter moves one shared
 * data observer from the old adapter to the new one. That observer and setEmptyStateView both run
 * checkEmptyState, which updates visibility at once or, for an empty adapter, posts the update 500
 * ms later on a Handler. The divider comes from a delegate built around an inner initializer and
 * is read through getDividerItemDecoration.
 */
package com.dalmelio.read.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;

public final class EmptyStateRecyclerView extends RecyclerView {
    // Property metadata for the lazily created divider decoration
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmptyStateRecyclerView.class), "dividerItemDecoration",
            "getDividerItemDecoration()Landroid/support/v7/widget/DividerItemDecoration;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Only change, insert and remove notifications are overridden, so range-changed and moved
     * events leave visibility as it was.
     */
    private final AdapterDataObserver adapterDataObserver = (AdapterDataObserver) new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmptyState();
        }
    };
    private View emptyStateView;
    /**
     * Created while the view is constructed, so posted runnables run on the looper of the thread
     * that built the view.
     */
    private final Handler handler = new Handler();

    private final Lazy dividerItemDecorationDelegate = kotlin.LazyKt.lazy((Function0) new DividerItemDecorationInitializer());

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class DividerItemDecorationInitializer extends Lambda implements Function0 {
        DividerItemDecorationInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        /**
         * Orientation 1 is DividerItemDecoration.VERTICAL, so dividers are drawn between stacked
         * rows.
         */
        public final DividerItemDecoration create() {
            return new DividerItemDecoration(EmptyStateRecyclerView.this.getContext(), 1);
        }
    }

    private final DividerItemDecoration getDividerItemDecoration() {
        Lazy lazy = this.dividerItemDecorationDelegate;
        KProperty property = $$delegatedProperties[0];
        return (DividerItemDecoration) lazy.getValue();
    }

    private final void setDivider(int Lambda) {
        // When the resource does not resolve to a drawable, nothing is added and the list stays
        // without dividers.
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), Lambda);
        if (drawable != null) {
            getDividerItemDecoration().setDrawable(drawable);
            addItemDecoration(getDividerItemDecoration());
        }
    }

    private final void applyAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, ResourceIds.Styleable.EmptyStateRecyclerView);
        try {
            // Attribute index 1 is a boolean switch that defaults to false, and index 0 supplies
            // the drawable id, falling back to R.drawable.default_divider.
            if (obtainStyledAttributes.getBoolean(1, false)) {
                setDivider(obtainStyledAttributes.getResourceId(0, R.drawable.default_divider));
            }
            obtainStyledAttributes.recycle();
        } catch (Throwable th) {
            obtainStyledAttributes.recycle();
            throw th;
        }
    }

    public final void setEmptyStateView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.emptyStateView = view;
        // Re-evaluated at once so the newly set view matches the adapter's current count.
        checkEmptyState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the previous adapter first stops its later notifications from toggling
        // this view's visibility.
        Adapter adapter2 = getAdapter();
        if (adapter2 != null) {
            adapter2.unregisterAdapterDataObserver(this.adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.adapterDataObserver);
        }
    }

    private final void checkEmptyState() {
        Adapter adapter = getAdapter();
        // An empty adapter delays the swap by 500 ms, while a null adapter or one with items
        // updates at once. The runnable rereads the count when it runs, so items that arrive
        // within the delay leave the list visible.
        if (adapter != null && adapter.getItemCount() == 0) {
            Handler handler2 = this.handler;
            Runnable updateVisibilityRunnable = new Runnable() {
                @Override
                public final void run() {
                    updateVisibility();
                }
            };
            handler2.removeCallbacks(updateVisibilityRunnable);
            this.handler.postDelayed(updateVisibilityRunnable, 500);
            return;
        }
        updateVisibility();
    }

    private final void updateVisibility() {
        Adapter adapter = getAdapter();
        // A missing adapter counts as zero items. With 3 items the list becomes VISIBLE (0) and
        // the empty view GONE (8); with 0 items the two are reversed.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        View view = this.emptyStateView;
        if (view != null) {
            view.setVisibility(itemCount == 0 ? 0 : 8);
        }
        // The list's own visibility is set even when no empty-state view has been supplied.
        setVisibility(itemCount > 0 ? 0 : 8);
    }

    public EmptyStateRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attributeSet, int Lambda) {
        super(context, attributeSet, Lambda);
        // The one-argument constructor passes a null set, so no divider attributes are read and no
        // divider is added.
        if (attributeSet != null) {
            applyAttributes(attributeSet);
        }
    }
}
