/*
 * Puts an encrypted history item straight into the database, opens it from the drawer's history
 * list, recreates the screen once, unlocks it and sends it, with the server from StandInServer
 * answering on port 8080. The test checks the wrong-password error, the one-row device list, the
 * stored e-mail and the final analysis message.
 */
package com.dalmelio.read.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalmelio.read.App;
import com.dalmelio.read.R;
import com.dalmelio.read.database.entity.HistoryItineraryEntity;
import com.dalmelio.read.di.DatabaseModule;
import com.dalmelio.read.ui.login.LoginTest;
import com.dalmelio.read.ui.main.MainActivity;
import com.dalmelio.read.ui.main.MainTest;
import com.dalmelio.read.utils.AesCrypto;
import com.dalmelio.read.utils.HashUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** A stored history item: opened with its password, shown, and sent to analyze after the e-mail is asked for. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * One subject with one device, D1, holding one reading; both the one-row device list and the
     * final "1 of 1" follow from this single entry.
     */
    static final String SUBJECTS = "[{\"id\":1,\"flatNo\":\"1\",\"floorNo\":\"0\",\"firstName\":\"A\",\"lastName\":\"B\","
            + "\"deviceData\":[{\"id\":\"D1\",\"addRf\":\"5678010000\",\"type\":\"water\",\"isMBus\":true,\"isPicoFlux\":false,"
            + "\"result\":[\"00A014446D14785634120107\"]}]}]";

    @Test
    public void historyOpensWithItsPasswordAndIsSentAfterTheEmailIsGiven() throws Exception {
        HttpServer server = StandInServer.start(8080);
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            // The body is SUBJECTS encrypted under the HashUtils digest of "secret", so only that
            // password opens it and "wrong" yields measure_password_wrong.
            byte[] body = AesCrypto.Companion.encryptString(SUBJECTS, HashUtils.INSTANCE.digest("secret".getBytes()));
            // The entity's date is the current time formatted as yyyy-MM-dd HH:mm; the insert runs
            // through MainTest.inBackground, not on the test thread.
            MainTest.inBackground(() -> new DatabaseModule().provideAppDatabase(app).historyItineraryDao().insert(
                    new HistoryItineraryEntity("9", "Town", "Main", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new java.util.Date()), "LOCAL_FILE", "route.bin", body)));
            MainActivity main = MainTest.openFromDrawer(R.id.navigation_history_list).get();
            RecyclerView list = main.findViewById(R.id.history_recycler_view);
            LoginTest.settle(() -> list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            // Turned once, as a rotation does: the recreated screen keeps its item.
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().recreate().get();
            LoginTest.settle(() -> history.findViewById(R.id.measure_password_input) != null);

            EditText password = history.findViewById(R.id.measure_password_input);
            password.setText("wrong");
            history.findViewById(R.id.measure_password_button).performClick();
            // Here the error sits on the EditText itself, while the login and device details
            // screens set theirs on a TextInputLayout.
            assertEquals(history.getString(R.string.measure_password_wrong), String.valueOf(password.getError()));
            password.setText("secret");
            history.findViewById(R.id.measure_password_button).performClick();
            LoginTest.settle(() -> history.findViewById(R.id.devices_list) != null
                    && ((RecyclerView) history.findViewById(R.id.devices_list)).getChildCount() == 1);

            history.findViewById(R.id.send_button).performClick();
            AlertDialog emailDialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) emailDialog.findViewById(R.id.email_et)).setText("reader@example.com");
            emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The address given in the dialog is stored in the default preferences under
            // settings_key_email.
            assertEquals("reader@example.com", PreferenceManager.getDefaultSharedPreferences(app)
                    .getString(app.getString(R.string.settings_key_email), ""));
            // The analysis answer comes as a later dialog, so the test waits until the newest
            // dialog's message mentions analysed before it checks how the message starts.
            LoginTest.settle(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("analysed"));
            assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("1 of 1 readouts analysed"));
        } finally {
            server.stop(0);
        }
    }
}
