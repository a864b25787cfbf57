/*
 * Stand-in for the android-file-chooser library, which no registry here serves: a list dialog of
 * the folders and the matching files under a start folder. A folder opens in place, a file goes
 * to the chosen listener, and cancelling goes to the cancel listener.
 */
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private Context context;
    private File folder;
    private boolean dirOnly;
    private boolean allowHidden;
    private Pattern pattern;
    private int titleRes;
    private int cancelRes;
    private int rowLayout = android.R.layout.simple_list_item_1;
    private int iconRes;
    private Result result;
    private DialogInterface.OnCancelListener cancelListener;
    private AlertDialog dialog;

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    public ChooserDialog withStartFile(String path) {
        this.folder = new File(path);
        return this;
    }

    public ChooserDialog withFilterRegex(boolean dirOnly, boolean allowHidden, String regex) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.pattern = Pattern.compile(regex);
        return this;
    }

    /**
     * okRes is ignored in this stub, which shows no OK button, so a folder can only be opened,
     * never chosen. The library labels its OK button with okRes.
     */
    public ChooserDialog withStringResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog withRowLayoutView(int rowLayout) {
        this.rowLayout = rowLayout;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ChooserDialog withIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ChooserDialog build() {
        final List<File> entries = new ArrayList<>();
        File[] files = folder.listFiles();
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
        }
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if ((allowHidden || !file.isHidden()) && (file.isDirectory()
                        || !dirOnly && (pattern == null || pattern.matcher(file.getName()).matches()))) {
                    entries.add(file);
                }
            }
        }
        ArrayAdapter<File> adapter = new ArrayAdapter<File>(context, rowLayout, android.R.id.text1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                File file = entries.get(position);
                row.setText(file.equals(folder.getParentFile()) ? ".." : file.getName());
                row.setCompoundDrawablesWithIntrinsicBounds(file.isDirectory() ? 0 : iconRes, 0, 0, 0);
                return row;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setAdapter(adapter, (d, which) -> {
                    File chosen = entries.get(which);
                    if (chosen.isDirectory()) {
                        folder = chosen;
                        build().show();
                    } else if (result != null) {
                        result.onChoosePath(chosen.getAbsolutePath(), chosen);
                    }
                })
                .setNegativeButton(cancelRes, (d, which) -> d.cancel())
                .setOnCancelListener(cancelListener)
                .create();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }
}
