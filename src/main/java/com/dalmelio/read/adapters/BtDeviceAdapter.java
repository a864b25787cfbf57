/*
 * Shows Bluetooth receivers as RecyclerView rows. The adapter creates one BtDeviceViewHolder per
 * row and gives it the shared listener. bind fills the row from the item's BtReceiver: the link
 * icon follows the connection state, the title follows the device type, the info block appears
 * only when receiver data exists, and the bonded label follows the bond state. Taps go back
 * through BtDeviceListener with the bound item.
 */
package com.dalmelio.read.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;
import com.dalmelio.read.base.BtReceiverData;
import com.dalmelio.read.base.DeviceType;
import com.dalmelio.read.bluetooth.device.BtDeviceListItem;
import com.dalmelio.read.util.LayoutInflaterKt;

import java.util.List;

public final class BtDeviceAdapter extends ItemAdapter<BtDeviceListItem, RecyclerView.ViewHolder> {
    private final BtDeviceListener listener;

    /**
     * The view type argument is ignored, so every row uses the item_btdevice_list layout.
     */
    public BtDeviceAdapter.BtDeviceViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        return new BtDeviceAdapter.BtDeviceViewHolder(LayoutInflaterKt.inflate(viewGroup, R.layout.item_btdevice_list, false, 2, null), this.listener);
    }

    /**
     * The cast holds because onCreateViewHolder only creates BtDeviceViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        ((BtDeviceAdapter.BtDeviceViewHolder) viewHolder).bind((BtDeviceListItem) getItems().get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public BtDeviceAdapter(List<BtDeviceListItem> list, BtDeviceListener btDeviceListener) {
        super(list);
        Intrinsics.checkParameterIsNotNull(list, "items");
        Intrinsics.checkParameterIsNotNull(btDeviceListener, "listener");
        this.listener = btDeviceListener;
    }

    public static final class BtDeviceViewHolder extends RecyclerView.ViewHolder {
        private final BtDeviceListener listener;

        public final void bind(final BtDeviceListItem btDeviceListItem, int i) {
            Intrinsics.checkParameterIsNotNull(btDeviceListItem, "item");
            View view = this.itemView;
            // The icon reflects the connection state at bind time, so a later change shows only
            // after the row is rebound, for example through setItems.
            if (btDeviceListItem.getBtReceiver().isConnected()) {
                ((ImageView) view.findViewById(ResourceIds.ViewIds.btconnection_icon)).setImageResource(R.drawable.ic_outline_link);
            } else {
                ((ImageView) view.findViewById(ResourceIds.ViewIds.btconnection_icon)).setImageResource(R.drawable.ic_outline_link_off);
            }
            // A new listener is set on every bind, so a recycled view reports the item it shows
            // now and not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    listener.onBtDeviceClick(btDeviceListItem);
                }
            });
            TextView textView = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "btdevice_name");
            // The generic title is set first and replaced only for DeviceType.MBWBLUE, so every
            // other type keeps the generic title.
            textView.setText("Meterlink BT WM-Bus");
            if (btDeviceListItem.getBtReceiver().getDeviceType() == DeviceType.MBWBLUE) {
                TextView textView2 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_name);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "btdevice_name");
                textView2.setText("Meterlink BT WM-Bus (MBWBLUE)");
            }
            TextView textView3 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_mac);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "btdevice_mac");
            textView3.setText(btDeviceListItem.getBtReceiver().getDevice().getAddress());
            // The item records the position it was last bound at, and that value is not updated
            // when rows move without a rebind.
            btDeviceListItem.setPosition(i);
            // When receiver data exists, the info container is shown with battery and firmware
            // text. Without it, the container is hidden and its old text is left as it was.
            if (btDeviceListItem.getBtReceiver().getReceiverData() != null) {
                TextView textView4 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_is_bonded);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "btdevice_is_bonded");
                textView4.setVisibility(View.GONE);
                TextView textView5 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_battery);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView5, "btdevice_battery");
                StringBuilder sb = new StringBuilder();
                BtReceiverData receiverData = btDeviceListItem.getBtReceiver().getReceiverData();
                sb.append(receiverData != null ? receiverData.getTemperature() : null);
                // The battery text is the getTemperature value followed by 'V', e.g. a value that
                // prints as 3.6 shows 3.6V.
                sb.append('V');
                textView5.setText(sb.toString());
                TextView textView6 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_firmware);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView6, "btdevice_firmware");
                BtReceiverData receiverData2 = btDeviceListItem.getBtReceiver().getReceiverData();
                textView6.setText(receiverData2 != null ? receiverData2.getBytesText() : null);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.ViewIds.btdevice_info_container);
                Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "btdevice_info_container");
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(ResourceIds.ViewIds.btdevice_info_container);
                Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout2, "btdevice_info_container");
                linearLayout2.setVisibility(View.GONE);
            }
            // This check runs after the receiver data branch, so a bonded device shows the bonded
            // label even when that branch hid it; the bond state decides that label last.
            if (btDeviceListItem.getBtReceiver().isBonded()) {
                TextView textView7 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_is_bonded);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView7, "btdevice_is_bonded");
                textView7.setVisibility(View.VISIBLE);
                return;
            }
            TextView textView8 = (TextView) view.findViewById(ResourceIds.ViewIds.btdevice_is_bonded);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView8, "btdevice_is_bonded");
            textView8.setVisibility(View.GONE);
        }

        public BtDeviceViewHolder(View view, BtDeviceListener btDeviceListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(btDeviceListener, "listener");
            this.listener = btDeviceListener;
        }
    }
}
