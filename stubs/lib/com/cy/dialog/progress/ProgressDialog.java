// Stand-in for the com.cy.dialog ProgressDialog library (not served by a registry): a plain dialog
// with a spinning ProgressBar, holding only the members BaseActivity.showLoading calls.
package com.cy.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {
    private final ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
        setCancelable(false);
    }

    public ProgressDialog color_iv(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public ProgressDialog color_bg_progress(int color) {
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public ProgressDialog colors_progress(int... colors) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }
}
