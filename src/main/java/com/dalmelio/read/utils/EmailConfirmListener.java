/*
 * Handles the positive button of the dialog built by EmailDialogs. It reads the field from the
 * inflated view and checks it against Android's email pattern. On a match it stores the address
 * through EmailDialogs.saveEmail, runs the callback and closes the dialog.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.dalmelio.read.R;

/**
 * Saves the entered address if it is valid, otherwise shows an error on the input field.
 */
final class EmailConfirmListener implements View.OnClickListener {

    final AlertDialog dialog;
    final View dialogView;
    final Context context;
    /**
     * Invoked with no arguments after a valid address is saved; it must be a zero-argument
     * function, since it is cast to Function0.
     */
    final kotlin.reflect.KFunction callback;

    EmailConfirmListener(AlertDialog dialog, View dialogView, Context context, kotlin.reflect.KFunction callback) {
        this.dialog = dialog;
        this.dialogView = dialogView;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        View emailField = this.dialogView.findViewById(R.id.email_et);
        Intrinsics.checkExpressionValueIsNotNull(emailField, "inflater.findViewById<EditText>(R.id.email_et)");
        String emailString = ((EditText) emailField).getText().toString();
        // An empty field fails the pattern, so the dialog stays open showing the error.
        if (Patterns.EMAIL_ADDRESS.matcher((CharSequence)emailString).matches()) {
            EmailDialogs.INSTANCE.saveEmail(emailString, this.context);
            ((kotlin.jvm.functions.Function0) this.callback).invoke();
            // Dismissing last means the callback runs while the dialog is still showing.
            this.dialog.dismiss();
        } else {
            View emailLabel = this.dialogView.findViewById(R.id.email_et_label);
            Intrinsics.checkExpressionValueIsNotNull(emailLabel, "inflater.findViewById<Te…out>(R.id.email_et_label)");
            ((TextInputLayout) emailLabel).setError((CharSequence) this.context.getString(R.string.email_error));
        }
    }
}
