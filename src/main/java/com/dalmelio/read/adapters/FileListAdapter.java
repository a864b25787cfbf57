/*
 * Shows history entries as clickable rows in a RecyclerView. The adapter inflates
 * item_history_list into an ItemViewHolder that holds the adapter's click listener. On bind, the
 * holder fills the icon, name, locality and formatted readout date from the HistoryListItem at
 * that position, and sets a click to report that item.
 */
package com.dalmelio.read.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds.ViewIds;
import com.dalmelio.read.util.LayoutInflaterKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FileListAdapter extends ItemAdapter {

    private final OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FileListAdapter(@NotNull List<HistoryListItem> items, OnItemClickListener listener) {
        super(items);
        this.listener = listener;
    }

    public ItemViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflaterKt.inflate(parent, R.layout.item_history_list, false, 2, null);
        return (ItemViewHolder) (new ItemViewHolder(view, this.listener));
    }

    public void bindViewHolder(@NotNull ItemViewHolder holder, int position) {
        // The superclass's items are cast to HistoryListItem, so the list given at construction
        // must hold only those.
        holder.bind(( HistoryListItem)  this.getItems().get(position));
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final OnItemClickListener listener;

        public void bind(@NotNull final HistoryListItem item) {

            int deviceResource;
            // The type is compared as text with the enum name, so only the text LOCAL_FILE gets
            // the local icon; any other value, null included, shows the cloud icon.
            if (Intrinsics.areEqual(item.getType(), ItemType.LOCAL_FILE.toString())) {
                deviceResource = R.drawable.ic_local_file;
            } else {
                deviceResource = R.drawable.ic_cloud_file;
            }

            View itemView = this.itemView;
            ImageView fileIcon = (ImageView)itemView.findViewById(ViewIds.file_icon);
            ImageView iconView = (ImageView)itemView.findViewById(ViewIds.file_icon);
            fileIcon.setImageDrawable(iconView.getContext().getDrawable(deviceResource));
            TextView textView = (TextView)itemView.findViewById(ViewIds.file_name);

            textView.setText(item.getName());
            textView = (TextView)itemView.findViewById(ViewIds.file_locality);

            textView.setText(item.getLocality());
            TextView readoutDate = (TextView)itemView.findViewById(ViewIds.readout_date);
            int dateFormat = R.string.readout_date;

            Object[] formatArgs = new Object[]{item.getDate()};
            // readout_date is formatted with the item's date as its single argument.
            String dateText = itemView.getContext().getString(dateFormat, formatArgs);
            readoutDate.setText(dateText);
            // Set again on every bind, replacing the old listener, so a recycled row reports the
            // item it now shows.
            itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    FileListAdapter.ItemViewHolder holder = FileListAdapter.ItemViewHolder.this;
                    holder.listener.onItemClick(item);
                }
            }));
        }

        public ItemViewHolder(@NotNull View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
        }
    }
}
