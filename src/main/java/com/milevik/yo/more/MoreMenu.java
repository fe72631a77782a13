/*
 * Shows its URL as the message of a dialog. Both buttons get listener objects that hold the menu
 * itself, and getUrl and context are package-visible to them. The context is static, so each new
 * menu replaces it for every instance.
 */
package com.milevik.yo.more;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Menu that shows its link in a dialog, with a button that opens it and one that closes.
 */
public class MoreMenu {
    static Context context;
    private final String url;

    public MoreMenu(Context context, String url) {
        MoreMenu.context = context;
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, new WebLinkClickListener(this))
                .setNegativeButton(android.R.string.cancel, new DialogButtonListener(this))
                .show();
    }
}
