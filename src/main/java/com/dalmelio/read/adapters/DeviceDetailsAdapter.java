/*
 * Lists DeviceDetailsListItem rows, showing the device id and type on a background chosen by the
 * item's ResultStatus. The adapter inflates item_device_details_list for every row and binds by
 * casting the stored item. Taps go to its DeviceDetailsListener, which each holder receives when
 * it is created.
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

public final class DeviceDetailsAdapter extends ItemAdapter {
    private final DeviceDetailsListener listener;

    public DeviceDetailsAdapter.DeviceDetailsViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflated = LayoutInflaterKt.inflate(viewGroup, R.layout.item_device_details_list, false, 2, null);
        return new DeviceDetailsAdapter.DeviceDetailsViewHolder(inflated, this.listener);
    }

    /**
     * The cast relies on the list given to the constructor holding only DeviceDetailsListItem
     * values, and items passed to setItems must be of the same type.
     */
    public void bindItem(DeviceDetailsAdapter.DeviceDetailsViewHolder deviceDetailsViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(deviceDetailsViewHolder, "holder");
        deviceDetailsViewHolder.bind((DeviceDetailsListItem) getItems().get(i));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates DeviceDetailsViewHolder
        // instances.
        bindItem((DeviceDetailsAdapter.DeviceDetailsViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public DeviceDetailsAdapter(List<DeviceDetailsListItem> list, DeviceDetailsListener deviceDetailsListener) {
        super(list);
        Intrinsics.checkParameterIsNotNull(list, "items");
        Intrinsics.checkParameterIsNotNull(deviceDetailsListener, "listener");
        this.listener = deviceDetailsListener;
    }

    public static final class DeviceDetailsViewHolder extends RecyclerView.ViewHolder {
       private final DeviceDetailsListener listener;

       public DeviceDetailsViewHolder(View view, DeviceDetailsListener deviceDetailsListener) {
          super(view);
          Intrinsics.checkParameterIsNotNull(view, "view");
          Intrinsics.checkParameterIsNotNull(deviceDetailsListener, "listener");
          this.listener = deviceDetailsListener;
       }

       /**
        * Static accessor that returns the listener of the given holder.
        */
       public static final DeviceDetailsListener getListener( DeviceDetailsViewHolder deviceDetailsViewHolder) {
          return deviceDetailsViewHolder.listener;
       }

       public final void bind( final DeviceDetailsListItem deviceDetailsListItem) {
          Intrinsics.checkParameterIsNotNull(deviceDetailsListItem, "item");
          View  view = this.itemView;

          // The background comes from the colour resource of the item's ResultStatus, passed
          // through ContextCompat.c with the row's context.
          view.setBackgroundColor(ContextCompat.getColor(view.getContext(), deviceDetailsListItem.getStatus().getColour()));
          TextView  textView = (TextView) view.findViewById(ResourceIds.ViewIds.device_id);
          Intrinsics.checkExpressionValueIsNotNull((Object) textView, "device_id");
          textView.setText(deviceDetailsListItem.getDeviceId());
          TextView  textView2 = (TextView) view.findViewById(ResourceIds.ViewIds.device_type);
          Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "device_type");
          textView2.setText(deviceDetailsListItem.getDeviceType());

          // Registered again on every bind, so a recycled row reports the item it currently shows.
          view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                DeviceDetailsAdapter.DeviceDetailsViewHolder.this.listener.onDetailsClick(deviceDetailsListItem);
             }
          });
       }
    }
}
