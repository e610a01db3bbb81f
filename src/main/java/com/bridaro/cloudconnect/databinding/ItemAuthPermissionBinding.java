/*
 * Binds one item_auth_permission view to six text views, four for displayed values and two for
 * approve and deny. inflate creates the view, and bind looks up the six children by id in a fixed
 * order. bind then builds the binding around the root, cast to LinearLayout. If any child is
 * absent, bind throws and names the first missing id. Each binding is tied to the single view it
 * was built from, so every inflated item needs its own binding.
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

public final class ItemAuthPermissionBinding implements ViewBinding {
  /**
   * Private, with getRoot returning it as LinearLayout so callers can add or reuse the item view
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDeny;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequester;

  @NonNull
  public final TextView tvTime;

  private ItemAuthPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvApprove,
      @NonNull TextView tvComment, @NonNull TextView tvDeny, @NonNull TextView tvName,
      @NonNull TextView tvRequester, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvApprove = tvApprove;
    this.tvComment = tvComment;
    this.tvDeny = tvDeny;
    this.tvName = tvName;
    this.tvRequester = tvRequester;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent supplied, the root's own layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying a parent here while keeping attach false gives the root layout params suited to
    // that parent without adding it. That is the usual way to prepare a child that some other code
    // will attach later.
    View root = inflater.inflate(R.layout.item_auth_permission, parent, false);
    // Attaching immediately is optional; with a null parent this branch throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPermissionBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The order of these checks sets which id is reported when several are absent. With both
      // tv_approve and tv_time missing, the message names tv_approve.
      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_deny;
      TextView tvDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvDeny == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_requester;
      TextView tvRequester = ViewBindings.findChildViewById(rootView, id);
      if (tvRequester == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs once all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemAuthPermissionBinding((LinearLayout) rootView, tvApprove, tvComment, tvDeny,
          tvName, tvRequester, tvTime);
    }
    // id keeps the value set just before the failing lookup, so the resource name here is the
    // missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
