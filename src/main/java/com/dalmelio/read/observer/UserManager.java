/*
 * Persists one User as a JSON string in SharedPreferences under a single key and reads it back.
 * Any non-empty stored string counts as being logged in.
 */
package com.dalmelio.read.observer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dalmelio.read.models.User;
import com.google.gson.Gson;

public final class UserManager {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences preferences;
    private final Gson gson;

    public UserManager(SharedPreferences sharedPreferences, Gson gson) {
        this.preferences = sharedPreferences;
        this.gson = gson;
    }

    public void saveUser(User user) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userKey", gson.toJson(user));
        // apply updates the in-memory preferences at once and writes to disk later, so a getUser
        // call right after this sees the new user.
        editor.apply();
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public User getUser() {
        String cachedUser = preferences.getString("userKey", "");
        // The empty default means a missing key and a stored empty string are both treated as no
        // user.
        if (cachedUser == null || cachedUser.length() == 0) {
            return null;
        }
        return gson.fromJson(cachedUser, User.class);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
