/*
 * Base RecyclerView adapter that keeps its own item list and replaces it through DiffUtil, so
 * subclasses only create and bind view holders. Rows are matched by ListItem.getKey and are
 * redrawn when the old and new items are no longer equal.
 */
package com.dalmelio.read.adapters;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public abstract class ItemAdapter<ItemType extends ListItem, ViewHolderType extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolderType> {
    private final List<ItemType> items;

    protected final List<ItemType> getItems() {
        return this.items;
    }

    public final void setItems(List<? extends ItemType> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // The diff must be computed before clear, because DiffCallback holds this same list as its
        // old items and not a copy of it.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, list));
        this.items.clear();
        this.items.addAll(list);
        // Dispatch comes after the list swap, so getItemCount already reports the new size when
        // RecyclerView applies the updates.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public ItemAdapter(List<? extends ItemType> list) {
        Intrinsics.checkParameterIsNotNull(list, "items");
        this.items = CollectionsKt.toMutableList((Collection) list);
    }

    private static final class DiffCallback<ItemType extends ListItem> extends DiffUtil.Callback {
        private final List<ItemType> newItems;
        private final List<ItemType> oldItems;

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two rows count as the same item when their getKey values match under Intrinsics.areEqual,
            // which lets a keyed item move or change in place.
            return Intrinsics.areEqual((Object) this.oldItems.get(oldItemPosition).getKey(), (Object) this.newItems.get(newItemPosition).getKey());
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents count as unchanged only when the whole items are equal, so a change in any
            // field used by the item's equals redraws the row.
            return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }

        public DiffCallback(List<? extends ItemType> oldItems, List<? extends ItemType> newItems) {
            Intrinsics.checkParameterIsNotNull(oldItems, "oldItems");
            Intrinsics.checkParameterIsNotNull(newItems, "newItems");
            this.oldItems = (List) oldItems;
            this.newItems = (List) newItems;
        }
    }
}
