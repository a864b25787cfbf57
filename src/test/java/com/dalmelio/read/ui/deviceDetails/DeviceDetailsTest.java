/*
 * Follows a readout into device details and back, then checks the seven flat filters. The first
 * test taps the one flat in MeasureActivity, builds DeviceDetailsActivity from the intent that tap
 * starts, taps its one device, enters a reading and reads the SubjectData it returns; the second
 * runs each filter over three flats with different counts.
 */
package com.dalmelio.read.ui.deviceDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelio.read.App;
import com.dalmelio.read.R;
import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.adapters.FlatStatus;
import com.dalmelio.read.models.SubjectData;
import com.dalmelio.read.ui.login.LoginTest;
import com.dalmelio.read.ui.measure.MeasureActivity;
import com.dalmelio.read.ui.measure.MeasureTest;
import com.dalmelio.read.utils.filters.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device details, opened from the readout list: the subject's devices, and a reading entered by hand. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest {

    @Test
    public void tappedDeviceTakesAReadingByHandAndHandsItBack() throws Exception {
        MeasureActivity measure = MeasureTest.startReadout((App) RuntimeEnvironment.getApplication());
        RecyclerView flats = measure.findViewById(R.id.devices_list);
        LoginTest.settle(() -> flats.getChildCount() == 1);
        flats.getChildAt(0).performClick();
        // The shadow records the started intent without launching it, so the test builds
        // DeviceDetailsActivity itself from that same intent.
        Intent opened = shadowOf(measure).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), opened.getComponent().getClassName());

        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, opened).setup().get();
        RecyclerView devices = details.findViewById(R.id.device_details_recycler_view);
        LoginTest.settle(() -> devices.getChildCount() == 1);
        assertEquals("D1", ((TextView) devices.getChildAt(0).findViewById(R.id.device_id)).getText().toString());
        devices.getChildAt(0).performClick();
        LoginTest.settle(() -> details.findViewById(R.id.enter_usage_et) != null);

        EditText usage = details.findViewById(R.id.enter_usage_et);
        // An empty reading is refused on the screen with empty_manual_et on the label; the second
        // save, with 12.5, is accepted, after which the entry field leaves the hierarchy.
        usage.setText("");
        details.findViewById(R.id.save_button).performClick();
        assertEquals(details.getString(R.string.empty_manual_et),
                String.valueOf(((TextInputLayout) details.findViewById(R.id.enter_usage_et_label)).getError()));
        usage.setText("12.5");
        details.findViewById(R.id.save_button).performClick();
        LoginTest.settle(() -> details.findViewById(R.id.enter_usage_et) == null);
        // Going back finishes the screen with the result it set; the edited SubjectData comes back
        // under SUBJECT_ITEM_ID_KEY with the typed text as the first device's first result.
        details.onBackPressed();
        SubjectData result = shadowOf(details).getResultIntent().getParcelableExtra("SUBJECT_ITEM_ID_KEY");
        assertEquals("12.5", result.getDeviceData().get(0).getResult().get(0));
    }

    @Test
    public void filtersKeepFlatsByHowManyDevicesWereRead() {
        // The fifth and sixth arguments are the counts the filters compare: A has 3 and 3, B has 3
        // and 1, C has 3 and 0.
        FlatListItem full = new FlatListItem(1, "A", "0", "1", 3, 3, FlatStatus.values()[0]);
        FlatListItem part = new FlatListItem(2, "B", "0", "2", 3, 1, FlatStatus.values()[0]);
        FlatListItem none = new FlatListItem(3, "C", "0", "3", 3, 0, FlatStatus.values()[0]);
        FlatListItemFilter[] filters = {new AllItemsFilter(), new EqualCountsFilter(), new NonZeroDifferentFilter(),
                new EmptyCountFilter(), new DifferentCountsFilter(), new ZeroOrEqualCountFilter(), new NonZeroCountFilter()};
        // Expected names in filter order: equal counts keep A, nonzero but different B, empty C,
        // different B and C, zero or equal A and C, nonzero A and B.
        String[] kept = {"ABC", "A", "B", "C", "BC", "AC", "AB"};
        for (int i = 0; i < filters.length; i++) {
            StringBuilder names = new StringBuilder();
            for (FlatListItem item : new FlatListItem[]{full, part, none}) {
                if (filters[i].accepts(item)) names.append(item.getName());
            }
            // The filter's class name is the failure message, so a mismatch names the filter.
            assertEquals(filters[i].getClass().getSimpleName(), kept[i], names.toString());
            // The check marks it reports (Fully read, Partly read, Not read) are those of the flats it keeps.
            org.junit.Assert.assertArrayEquals(filters[i].getClass().getSimpleName(), new boolean[]{
                    kept[i].contains("A"), kept[i].contains("B"), kept[i].contains("C")}, filters[i].getStates());
        }
    }
}
