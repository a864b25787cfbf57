/*
 * Asks for the USB reader's vendor id in a numeric field and hands the text to the target
 * fragment, which must be a StringCallback, when Save is pressed.
 */
package com.dalmelio.read.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import com.dalmelio.read.R;

public final class VendorIdDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(R.string.save_button_text,
                        (dialog, which) -> ((StringCallback) getTargetFragment()).onResult(input.getText().toString()))
                .setNegativeButton(R.string.cancel_button_text, null)
                .create();
    }
}
