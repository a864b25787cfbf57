/*
 * Supplies app-wide objects derived from the App instance: its application Context, a default Gson
 * and a private SharedPreferences file. The Context, Gson and SharedPreferences factories in this
 * package call these methods.
 */
package com.dalmelio.read.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelio.read.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    /**
     * Returns the application-level context rather than the App object itself, and throws if the
     * platform returns null.
     */
    public final Context provideContext(App application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "application.applicationContext");
        return applicationContext;
    }

    public final Gson provideGson() {
        // No custom adapters or policies are set, so Gson runs with its default settings.
        Gson gson = (new GsonBuilder()).create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n            .create()");
        return gson;
    }

    public final SharedPreferences provideSharedPreferences(App app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        // Mode 0 is Context.MODE_PRIVATE, and the fixed file name means every call opens the same
        // preferences store.
        SharedPreferences sharedPreferences = app.getSharedPreferences("com.dalmelio.read.shared.files", 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "app.getSharedPreferences\u2026LE, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
