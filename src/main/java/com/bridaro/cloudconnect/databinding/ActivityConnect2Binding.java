/*
 * Binds the activity_connect2 layout to a RelativeLayout root, nine directly held child views, and
 * one nested binding for an included sub-layout. bind resolves the children in a fixed order. When
 * it reaches include_sheet, it finds that included view by id and passes it to
 * BottomSheet2Binding.bind, so the field stores the nested binding rather than the raw view. It
 * then continues with the remaining ids, and it either builds the binding or throws naming the
 * first id it could not find. The inflate overloads only create the tree and then call bind.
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
import com.bridaro.cloudconnect.ui.view.WaveLineChartView;

import org.libpag.PAGImageView;

public final class ActivityConnect2Binding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaveLineChartView chart;

  /**
   * Holds the binding returned by BottomSheet2Binding.bind for the view found at
   * R.id.include_sheet, not that view itself.
   */
  @NonNull
  public final BottomSheet2Binding includeSheet;

  @NonNull
  public final PAGImageView pvStatus;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvWarming;

  private ActivityConnect2Binding(@NonNull RelativeLayout rootView,
      @NonNull WaveLineChartView chart, @NonNull BottomSheet2Binding includeSheet,
      @NonNull PAGImageView pvStatus, @NonNull RelativeLayout rlStatus,
      @NonNull TextView tvDownload, @NonNull TextView tvPermission, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvUpload, @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.chart = chart;
    this.includeSheet = includeSheet;
    this.pvStatus = pvStatus;
    this.rlStatus = rlStatus;
    this.tvDownload = tvDownload;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvUpload = tvUpload;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnect2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is detached, and layout_ attributes on its root element stay
    // unapplied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to produce layout params, since attachToRoot is false. Attaching happens
    // through addView, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connect2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnect2Binding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    // Each step stores its id before the lookup, so on break id names the view that was missing.
    // For example, if chart and include_sheet resolve but pv_status does not, the message names
    // pv_status.
    missingId: {
      id = R.id.chart;
      WaveLineChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.include_sheet;
      // The included sub-layout is looked up as a plain View, because its concrete type is left to
      // BottomSheet2Binding.
      View includeSheet = ViewBindings.findChildViewById(rootView, id);
      if (includeSheet == null) {
        break missingId;
      }
      // Runs only after the include view is confirmed non-null, and before pv_status and the later
      // ids are checked. As a result, the nested bind is called even if a later lookup in this
      // method then fails.
      BottomSheet2Binding binding_includeSheet = BottomSheet2Binding.bind(includeSheet);

      id = R.id.pv_status;
      PAGImageView pvStatus = ViewBindings.findChildViewById(rootView, id);
      if (pvStatus == null) {
        break missingId;
      }

      id = R.id.rl_status;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast assumes the layout's root is a RelativeLayout and throws
      // ClassCastException if it is not.
      return new ActivityConnect2Binding((RelativeLayout) rootView, chart, binding_includeSheet,
          pvStatus, rlStatus, tvDownload, tvPermission, tvStatus, tvTime, tvUpload, tvWarming);
    }
    // Turns the numeric id into its full resource name, which is the only detail the thrown
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
