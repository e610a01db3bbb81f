/*
 * Wraps the activity_connect layout: inflate builds the view tree and passes it to bind, which
 * finds each required child by id and stores it in a final field, with the root cast to
 * RelativeLayout. Callers then reach single views through the fields and the whole tree through
 * getRoot. Instances come only from bind, so a binding never holds a null view, and a layout
 * without one of the ids makes bind throw instead.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityConnectBinding implements ViewBinding {

  @NonNull

  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the included view rather than a bare View, so that part's children
   * are reached through this field.
   */
  @NonNull

  public final BottomSheetBinding includeSheet;

  @NonNull

  public final ImageView ivAbout;

  @NonNull

  public final ImageView ivStatus;

  @NonNull

  public final TextView tvPermission;

  @NonNull

  public final TextView tvStatus;

  @NonNull

  public final TextView tvWarming;

  /**
   * Private, so every instance has passed all of bind's lookups.
   */
  private ActivityConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomSheetBinding includeSheet, @NonNull ImageView ivAbout,
      @NonNull ImageView ivStatus, @NonNull TextView tvPermission, @NonNull TextView tvStatus,
      @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.includeSheet = includeSheet;
    this.ivAbout = ivAbout;
    this.ivStatus = ivStatus;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while still
    // returning root. Attaching inside inflate would return parent instead. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_sheet;
      View includeSheet = ViewBindings.findChildViewById(rootView, id);
      if (includeSheet == null) {
        break missingId;
      }
      // The included view is bound at once, so whatever BottomSheetBinding.bind checks runs before
      // iv_about is looked up.
      BottomSheetBinding binding_includeSheet = BottomSheetBinding.bind(includeSheet);

      id = R.id.iv_about;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      return new ActivityConnectBinding((RelativeLayout) rootView, binding_includeSheet, ivAbout,
          ivStatus, tvPermission, tvStatus, tvWarming);
    }
    // Example: if iv_status is absent, id still holds R.id.iv_status, and the message ends with
    // its full resource name, ending in id/iv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
