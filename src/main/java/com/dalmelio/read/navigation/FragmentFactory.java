/*
 * Maps a screen tag to the fragment that shows it, paired with a toolbar title resource.
 * createFragment first asks the FragmentManager for a fragment already registered under that tag
 * and reuses it when it has the expected class; otherwise it builds a fresh one through that
 * class's companion newInstance. Reuse only works when the caller adds the returned fragment under
 * the same tag string. Unknown tags yield null, so callers must handle a missing FragmentInfo.
 */
package com.dalmelio.read.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.R;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceListFragment;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryFragment;
import com.dalmelio.read.ui.main.btdevices.BluetoothDevicesFragment;
import com.dalmelio.read.ui.main.historyList.HistoryListFragment;
import com.dalmelio.read.ui.main.localisationList.LocalisationListFragment;
import com.dalmelio.read.ui.main.settings.SettingsFragment;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragment;
import com.dalmelio.read.ui.measure.password.MeasurePasswordFragment;

public final class FragmentFactory {
    /**
     * Every lookup goes through this one manager, so only fragments it holds can be reused.
     */
    private final FragmentManager fragmentManager;

    public FragmentFactory(FragmentManager fragmentManager) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
    }


    private final Fragment findFragment(String tag) {
        // Returns null when no fragment carries the tag.
        return this.fragmentManager.findFragmentByTag(tag);
    }


    // Reuses the fragment already registered under the tag, or creates a new one
    public final FragmentFactory.FragmentInfo createFragment(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        FragmentFactory.FragmentInfo info = null;
        // Switching on hashCode and then checking equals in each case picks the branch by the
        // exact string; a different tag that happens to share one of these hash values fails the
        // equals check, breaks out, and returns the still-null info.
        switch(tag.hashCode()) {
            case -1867924966:
                if (tag.equals("DeviceDetailsListFragment")) {
                    Fragment found = this.findFragment(tag);
                    // A fragment found under the tag but of another class counts as absent, so a
                    // new instance is built instead of a ClassCastException being thrown.
                    DeviceListFragment fragment = found instanceof DeviceListFragment ? (DeviceListFragment) found : null;
                    if (fragment == null) {
                        // Reached only when the manager holds no DeviceListFragment under this
                        // tag, so repeated calls before the fragment is added each create a new
                        // instance.
                        fragment = DeviceListFragment.Companion.newInstance();
                    }

                    // This branch assigns info instead of returning directly; the break then leads
                    // to the final return with the same FragmentInfo.
                    info = new FragmentInfo((Fragment) fragment, R.string.empty);
                }
                break;
            case -1448905805:
                if (tag.equals("SettingsFragment")) {
                    Fragment found = this.findFragment(tag);
                    SettingsFragment settingsFragment = found instanceof SettingsFragment ? (SettingsFragment) found : null;
                    if (settingsFragment == null) {
                        settingsFragment = SettingsFragment.Companion.newInstance();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) settingsFragment, R.string.drawer_settings_title);
                }
                break;
            case -1172199861:
                if (tag.equals("BleReadersDiscoveryFragment")) {
                    Fragment found = this.findFragment(tag);
                    BluetoothDevicesFragment bluetoothDevicesFragment = found instanceof BluetoothDevicesFragment
                            ? (BluetoothDevicesFragment) found : null;
                    if (bluetoothDevicesFragment == null) {
                        bluetoothDevicesFragment = BluetoothDevicesFragment.Companion.create();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) bluetoothDevicesFragment, R.string.drawer_readers_title);
                }
                break;
            case -307665490:
                if (tag.equals("MeasureFragment")) {
                    Fragment found = this.findFragment(tag);
                    MeasureFragment measureFragment = found instanceof MeasureFragment ? (MeasureFragment) found : null;
                    if (measureFragment == null) {
                        measureFragment = MeasureFragment.Companion.create();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) measureFragment, R.string.empty);
                }
                break;
            case 419773346:
                if (tag.equals("HistoryListFragment")) {
                    Fragment found = this.findFragment(tag);
                    HistoryListFragment historyListFragment = found instanceof HistoryListFragment
                            ? (HistoryListFragment) found : null;
                    if (historyListFragment == null) {
                        historyListFragment = HistoryListFragment.companion.newInstance();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) historyListFragment, R.string.drawer_history_list_title);
                }
                break;
            case 491285390:
                if (tag.equals("LocalisationListFragment")) {
                    Fragment found = this.findFragment(tag);
                    LocalisationListFragment localisationListFragment = found instanceof LocalisationListFragment
                            ? (LocalisationListFragment) found : null;
                    if (localisationListFragment == null) {
                        localisationListFragment = LocalisationListFragment.Companion.createFragment();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) localisationListFragment, R.string.drawer_place_list_title);
                }
                break;
            case 722220562:
                if (tag.equals("ManualDataEntryFragment")) {
                    Fragment found = this.findFragment(tag);
                    ManualDataEntryFragment manualDataEntryFragment = found instanceof ManualDataEntryFragment
                            ? (ManualDataEntryFragment) found : null;
                    if (manualDataEntryFragment == null) {
                        manualDataEntryFragment = ManualDataEntryFragment.Companion.newInstance();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) manualDataEntryFragment, R.string.empty);
                }
                break;
            case 789609321:
                if (tag.equals("MeasurePasswordFragment")) {
                    Fragment found = this.findFragment(tag);
                    MeasurePasswordFragment measurePasswordFragment = found instanceof MeasurePasswordFragment
                            ? (MeasurePasswordFragment) found : null;
                    if (measurePasswordFragment == null) {
                        measurePasswordFragment = MeasurePasswordFragment.Companion2.newInstance();
                    }

                    return new FragmentFactory.FragmentInfo((Fragment) measurePasswordFragment, R.string.measure_password_toolbar_title);
                }
                break;
            default:
                // Tags whose hash matches none of the cases return null at once.
                return null;
        }

        // Reached by the DeviceDetailsListFragment branch, or by any case whose equals check
        // failed, in which case info is null.
        return info;
    }


    /**
     * Pairs the chosen fragment with the string resource id for its title; both fields are final
     * and set only by the constructor.
     */
    public static final class FragmentInfo {
            private final Fragment fragment;
            private final int titleRes;

        public final Fragment getFragment() {
            return this.fragment;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        public FragmentInfo(Fragment fragment, int titleRes) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            this.fragment = fragment;
            this.titleRes = titleRes;
        }

    }

}
