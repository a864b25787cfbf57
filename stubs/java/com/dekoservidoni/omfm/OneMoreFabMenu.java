/*
 * Stand-in for the OneMoreFabMenu library, which no registry here serves: a row of buttons, one
 * per item of the menu named by app:content_options, each titled by its item and reporting its
 * item id to the OptionsClick listener.
 */
package com.dekoservidoni.omfm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class OneMoreFabMenu extends LinearLayout {

    public interface OptionsClick {
        void onOptionClick(Integer optionId);
    }

    private OptionsClick optionsClick;

    public OneMoreFabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuRes = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "content_options", 0);
        if (menuRes == 0) {
            return;
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (optionsClick != null) {
                    optionsClick.onOptionClick(v.getId());
                }
            });
            addView(button);
        }
    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }
}
