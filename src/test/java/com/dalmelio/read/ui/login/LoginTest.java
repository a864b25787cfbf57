/*
 * Checks the login error for an empty key and for a key sent to the server on port 8080. settle,
 * which the device details and history tests also call, is how every one of these tests waits for
 * work on the main looper and on other threads.
 */
package com.dalmelio.read.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dalmelio.read.R;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Logging in: the typed key goes to the licence stand-in, which refuses it, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds: each runs the main looper's tasks due within the next 100 ms,
        // then sleeps 10 ms for other threads. When the limit passes it returns without failing,
        // so the caller's next assertion reports the stall.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void typedKeyIsRefusedByTheLicenceServer() throws Exception {
        HttpServer server = StandInServer.start(8080);
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            settle(() -> activity.findViewById(R.id.sign_in_btn) != null);
            TextInputLayout label = activity.findViewById(R.id.licence_et_label);
            // An empty key is refused on the screen itself and never sent.
            activity.findViewById(R.id.sign_in_btn).performClick();
            assertEquals(activity.getString(R.string.login_error_message), String.valueOf(label.getError()));
            ((EditText) activity.findViewById(R.id.licence_et)).setText("ABCD-1234");
            activity.findViewById(R.id.sign_in_btn).performClick();
            settle(() -> label.getError() != null && label.getError().length() > 0);
            assertEquals(activity.getString(R.string.login_error_message), String.valueOf(label.getError()));
        } finally {
            // The server is stopped in finally so that a failed assertion still frees port 8080
            // for the next test that starts a server there.
            server.stop(0);
        }
    }
}
