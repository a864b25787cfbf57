/*
 * Asks for an email address in a dialog and stores a valid one in the default shared preferences.
 * showEmailDialog builds and shows the dialog, then gives its positive button to
 * EmailConfirmListener. That listener calls saveEmail and then the caller's function, but only for
 * a valid address.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import com.dalmelio.read.R;

/**
 * Contains helper methods to create dialogs to ask for email.
 */

public final class EmailDialogs
{

    public static final EmailDialogs INSTANCE = new EmailDialogs();

    private EmailDialogs() {
    }

    public final void showEmailDialog(Context context, kotlin.reflect.KFunction<Unit> function) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(function, "function");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_settings_email, null);
        final AlertDialog alertDialog = (new AlertDialog.Builder(context, R.style.EmailDialogTheme)).setTitle(R.string.email_dialog_title).setView(dialogView).setPositiveButton(R.string.save_button_text, (DialogInterface.OnClickListener)null).setNegativeButton(R.string.cancel_button_text, (DialogInterface.OnClickListener)DismissClickListener.INSTANCE).show();
        // Replacing the button's own click listener after show keeps the dialog open on invalid
        // input. getButton returns null before show, so this line must come after it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View.OnClickListener)(new EmailConfirmListener(alertDialog, dialogView, context, function)));
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void saveEmail(String emailString, Context context) {
        SharedPreferences prefs = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes in the background and reports no failure; the preference key comes from a
        // string resource.
        prefs.edit().putString(context.getString(R.string.settings_key_email), emailString).apply();
    }
}
