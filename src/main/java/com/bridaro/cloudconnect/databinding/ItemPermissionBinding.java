/*
 * Binds the item_permission layout, a LinearLayout root with three text views, to typed fields.
 * inflate builds the tree and passes the root to bind, which resolves the three ids in order and
 * builds the binding only if all are present. Otherwise bind throws with the name of the first
 * missing id.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ItemPermissionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemaining;

  private ItemPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment,
      @NonNull TextView tvName, @NonNull TextView tvRemaining) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvRemaining = tvRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item root; any attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    // A true flag without a parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Missing ids are reported in this order: tv_comment first, then tv_name, then tv_remaining.
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      // Reached only when all three children exist; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ItemPermissionBinding((LinearLayout) rootView, tvComment, tvName, tvRemaining);
    }
    // After a break, id names the lookup that returned null, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
