/*
 * The view ids and styleables that the code reads through ResourceIds, taken from R.
 */
package com.dalmelio.read;

/**
 * Each constant is read from the generated R class under the same name, so renaming or removing an
 * id or styleable in the resources breaks compilation here until the matching line changes too;
 * the values are whatever R assigns and are never chosen in this class.
 */
public final class ResourceIds {
    /**
     * Plain int view ids for findViewById; code that reads R.id directly, as the tests do, gets
     * the same numbers.
     */
    public static final class ViewIds {
        public static final int animation_view = R.id.animation_view;
        public static final int automatic_data_tv = R.id.automatic_data_tv;
        public static final int btconnection_icon = R.id.btconnection_icon;
        public static final int btconnection_progress_title = R.id.btconnection_progress_title;
        public static final int btconnection_statusbar = R.id.btconnection_statusbar;
        public static final int btdevice_battery = R.id.btdevice_battery;
        public static final int btdevice_firmware = R.id.btdevice_firmware;
        public static final int btdevice_info_container = R.id.btdevice_info_container;
        public static final int btdevice_is_bonded = R.id.btdevice_is_bonded;
        public static final int btdevice_mac = R.id.btdevice_mac;
        public static final int btdevice_name = R.id.btdevice_name;
        public static final int btdevices_recycler_view = R.id.btdevices_recycler_view;
        public static final int circle_foreground_view = R.id.circle_foreground_view;
        /**
         * device_details_recycler_view, device_id, enter_usage_et, enter_usage_et_label and
         * save_button are the ids DeviceDetailsTest looks up on DeviceDetailsActivity.
         */
        public static final int device_details_recycler_view = R.id.device_details_recycler_view;
        public static final int device_id = R.id.device_id;
        public static final int device_name = R.id.device_name;
        public static final int device_type = R.id.device_type;
        public static final int devices = R.id.devices;
        /**
         * email_et is the field HistoryTest fills in the dialog shown before sending.
         */
        public static final int email_et = R.id.email_et;
        public static final int empty_state_view_btdevices_list = R.id.empty_state_view_btdevices_list;
        public static final int enter_usage_et = R.id.enter_usage_et;
        public static final int enter_usage_et_label = R.id.enter_usage_et_label;
        public static final int file_icon = R.id.file_icon;
        public static final int file_locality = R.id.file_locality;
        public static final int file_name = R.id.file_name;
        public static final int flat_name = R.id.flat_name;
        public static final int floor = R.id.floor;
        public static final int history_progress_bar = R.id.history_progress_bar;
        /**
         * licence_et, licence_et_label and sign_in_btn are the ids LoginTest uses; the error
         * appears on the label, a TextInputLayout, not on the field.
         */
        public static final int licence_et = R.id.licence_et;
        public static final int licence_et_label = R.id.licence_et_label;
        public static final int login_stub = R.id.login_stub;
        public static final int picoflux_b_frame = R.id.picoflux_b_frame;
        public static final int progress_bar = R.id.progress_bar;
        public static final int readout_date = R.id.readout_date;
        public static final int root = R.id.root;
        public static final int save_button = R.id.save_button;
        public static final int sign_in_btn = R.id.sign_in_btn;
        public static final int toolbar = R.id.toolbar;
    }

    public static final class Styleable {
        /**
         * An attribute array, not an id; the field holds the same array object as R, so writing
         * into it would change R's array too.
         */
        public static final int[] EmptyStateRecyclerView = R.styleable.EmptyStateRecyclerView;
    }
}
