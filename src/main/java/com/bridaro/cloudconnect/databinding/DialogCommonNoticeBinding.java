/*
 * Binds the dialog_common_notice layout, three text views under a RelativeLayout root, to a final
 * holder whose public fields are never null. inflate feeds the inflated root to bind; bind also
 * works on an already inflated view, and both routes share the same missing-view check.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class DialogCommonNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private DialogCommonNoticeBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtConfirm,
      @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtConfirm = txtConfirm;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_notice, parent, false);
    // Adding happens only after inflation with attachToRoot false, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // txt_confirm is checked first, so a layout lacking all three views reports txt_confirm.
      id = R.id.txt_confirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the cast needs the layout root to be a
      // RelativeLayout.
      return new DialogCommonNoticeBinding((RelativeLayout) rootView, txtConfirm, txtContent,
          txtTitle);
    }
    // getResourceName maps the failed id to its package:type/entry name, for instance
    // com.bridaro.cloudconnect:id/txt_content, which becomes the end of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
