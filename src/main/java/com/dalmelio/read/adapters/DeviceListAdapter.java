/*
 * Lists FlatListItem rows that show the name, the floor and a count of found devices out of all
 * devices, on a background taken from the item's status colour. The adapter inflates
 * item_device_list for every row and binds by casting stored items to FlatListItem. It reports
 * each item's getId as its item id and routes taps to the DeviceListener it hands to each holder.
 */
package com.dalmelio.read.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;
import com.dalmelio.read.util.LayoutInflaterKt;

import java.util.List;

public final class DeviceListAdapter extends ItemAdapter {
    private final DeviceListener listener;

    public DeviceListAdapter.DeviceListViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        return new DeviceListAdapter.DeviceListViewHolder(LayoutInflaterKt.inflate(viewGroup, R.layout.item_device_list, false, 2, null), this.listener);
    }

    /**
     * The cast relies on every stored item being a FlatListItem, as the constructor's parameter
     * type requires, and setItems must keep to that type.
     */
    public void bindItem(DeviceListAdapter.DeviceListViewHolder deviceListViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(deviceListViewHolder, "holder");
        deviceListViewHolder.bind((FlatListItem) getItems().get(i));
    }

    @Override
    public long getItemId(int i) {
        // Item ids come from FlatListItem.getId rather than from the position, so an id stays with
        // its item when rows move.
        return ((FlatListItem) getItems().get(i)).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates DeviceListViewHolder instances.
        bindItem((DeviceListViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public DeviceListAdapter(List<FlatListItem> list, DeviceListener deviceListener) {
        super(list);
        Intrinsics.checkParameterIsNotNull(list, "items");
        Intrinsics.checkParameterIsNotNull(deviceListener, "listener");
        this.listener = deviceListener;
    }
    public static final class DeviceListViewHolder extends RecyclerView.ViewHolder {
        private final DeviceListener listener;

        public final void bind(final FlatListItem flatListItem) {
            Intrinsics.checkParameterIsNotNull(flatListItem, "item");
            View  view = this.itemView;

            // The background colour comes from the status's getColour resource, passed through
            // ContextCompat.c with the row's context.
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), flatListItem.getStatus().getColour()));
            TextView  textView = (TextView) view.findViewById(ResourceIds.ViewIds.flat_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "flat_name");
            textView.setText(flatListItem.getName());
            TextView  textView2 = (TextView) view.findViewById(ResourceIds.ViewIds.floor);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "floor");
            textView2.setText(flatListItem.getFloor());
            TextView  textView3 = (TextView) view.findViewById(ResourceIds.ViewIds.devices);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "devices");
            View  view2 = this.itemView;

            // devices_found receives the found count as its first format argument and the total as
            // its second, e.g. 3 and 5 for a flat where three of five devices were found.
            textView3.setText(view2.getContext().getString(R.string.devices_found, new Object[]{Integer.valueOf(flatListItem.getFoundDevices()), Integer.valueOf(flatListItem.getAllDevices())}));
            final  View  view3 = view;
            // Set on every bind, so a recycled row reports the item it currently shows.
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeviceClick(flatListItem);
                }
            });
        }

        public DeviceListViewHolder(View view, DeviceListener deviceListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(deviceListener, "listener");
            this.listener = deviceListener;
        }
    }
}
