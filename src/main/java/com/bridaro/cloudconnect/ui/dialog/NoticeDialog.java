/*
 * Builds a centred notice dialog from the common notice layout, configured through chained calls
 * before show. init fills title and content, setListener wires the confirm button, setText
 * relabels it, and show applies centre gravity, wrap-content size and a centre animation before
 * the base class shows it.
 */
package com.bridaro.cloudconnect.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.dialog.BaseDialog;
import com.bridaro.cloudconnect.R;

/**
 * 公告-弹窗
 */
public class NoticeDialog extends BaseDialog {
    public NoticeDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_common_notice);
    }

    public NoticeDialog init(String title, String content) {
        // Null or empty text leaves that view untouched, so its visibility stays whatever the
        // layout sets.
        if (!TextUtils.isEmpty(title)) {
            TextView view = findViewById(R.id.txt_title);
            view.setText(title);
            view.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView view = findViewById(R.id.txt_content);
            view.setText(content);
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NoticeDialog setListener(View.OnClickListener viewOnClickListener) {
        // The dialog is dismissed before the caller's listener runs, and a null listener still
        // dismisses; without calling setListener this class sets no handler on confirm.
        findViewById(R.id.txt_confirm).setOnClickListener(view -> {
            dismiss();
            if (viewOnClickListener != null) {
                viewOnClickListener.onClick(view);
            }
        });
        return this;
    }

    public NoticeDialog setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            ((TextView) findViewById(R.id.txt_confirm)).setText(str);
        }
        return this;
    }

    @Override
    public void show() {
        // Gravity, size and animation are set on every show, so they override anything set earlier
        // on the base dialog.
        gravity(Gravity.CENTER).
                layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                .animType(AnimInType.CENTER);
        super.show();
    }
}
