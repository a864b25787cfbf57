/*
 * Asks the package manager for the launch intent of com.dalmelio.read, loads the activity class
 * its component names, builds that activity with Robolectric and checks that LoginActivity is what
 * appears.
 */
package com.dalmelio.read;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's launcher activity opens through App; prints the screen shown. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensTheLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalmelio.read");
        // The class name is known only at run time, so the cast is unchecked, which the annotation
        // silences.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Shown: " + shown.getClass().getSimpleName());
        assertEquals("LoginActivity", shown.getClass().getSimpleName());
    }
}
