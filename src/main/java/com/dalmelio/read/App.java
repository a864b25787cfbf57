/*
 * Application entry point that builds the Dagger injector, wraps the base context with
 * LocaleHelper and, in onCreate, plants a Timber tree that forwards verbose and error logs to
 * Sentry. The debug preference is read once at startup and kept inside that tree, so changing the
 * setting only takes effect after the process restarts. One BtConnectionManager is created with
 * the application and handed out through getBtConnectionState.
 */
package com.dalmelio.read;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.base.BtConnectionManager;
import com.dalmelio.read.di.DaggerAppComponent;
import com.dalmelio.read.utils.LocaleHelper;

import timber.log.Timber;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

/**
 * Application that supplies its own Dagger injector and forwards selected log output to Sentry.
 */
public final class App extends DaggerApplication {
    public static final Companion Companion = new Companion(null);
    /**
     * Built during field initialisation, before attachBaseContext and onCreate run, and kept for
     * the lifetime of the process.
     */
    private final BtConnectionManager btConnectionState = new BtConnectionManager(this);

    private final SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // DaggerApplication asks for this injector, and the component graph is created from this
        // App instance.
        AndroidInjector<App> create = DaggerAppComponent.builder().create(this);
        Intrinsics.checkExpressionValueIsNotNull(create, "DaggerAppComponent.builder().create(this)");
        return create;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping happens before super, so the base context that gets attached is the one
        // LocaleHelper returns; a null context is passed on as null.
        super.attachBaseContext(context != null ? LocaleHelper.Companion.wrap(context) : null);
    }

    public final BtConnectionManager getBtConnectionState() {
        return btConnectionState;
    }

    private final boolean isDebugEnabled() {
        // A missing key falls back to false, so Sentry forwarding stays off until the setting has
        // been saved as true.
        return preferences().getBoolean(getString(R.string.settings_key_debug), false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug flag is evaluated only once, here, and the tree keeps that value for the rest
        // of the process.
        Timber.plant(new SentryLogTree(isDebugEnabled()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * When debugging is enabled, sends verbose logs as Sentry messages and error logs as Sentry exceptions.
     */
    private static final class SentryLogTree extends Timber.Tree {
        private final boolean debugEnabled;

        public SentryLogTree(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }

        @Override
        protected boolean isLoggable(String tag, int priority) {
            // Only priorities 2 and 6 (Android's VERBOSE and ERROR levels) pass, and every other
            // level is dropped before log does any work.
            if (priority != 2) {
                return priority == 6;
            }
            return true;
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            if (isLoggable(tag, priority)) {
                boolean enabled = this.debugEnabled;
                // With debugging off nothing is sent. An error wraps its message around the
                // throwable, e.g. Timber.e(ex, "failed") captures a Throwable with message
                // "failed" and cause ex. A verbose message goes out as an INFO message.
                if (enabled && (priority == 2 || priority == 6)) {
                    if (priority == 6) {
                        Sentry.captureException(throwable != null ? new Throwable(message, throwable) : new Throwable(message));
                    } else if (enabled) {
                        Sentry.captureMessage(message, SentryLevel.INFO);
                    }
                }
            }
        }
    }
}
