/*
 * Wraps the activity_login_idp layout. inflate builds the view tree, and bind finds eleven
 * required children by id and stores them in final fields. The root is cast to RelativeLayout and
 * exposed through getRoot. Lookups stop at the first absent id, which is reported by name in a
 * NullPointerException, so a constructed binding always has every field set.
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

public final class ActivityLoginIdpBinding implements ViewBinding {

  /**
   * The view bind was given, cast to RelativeLayout, and handed back by getRoot.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final ImageView ivId1;

  @NonNull

  public final RelativeLayout rlId;

  @NonNull

  public final ImageView title;

  @NonNull

  public final TextView tvBack;

  @NonNull

  public final TextView tvDing;

  @NonNull

  public final TextView tvId1;

  @NonNull

  public final TextView tvLark;

  @NonNull

  public final TextView tvTitle;

  @NonNull

  public final TextView tvVersion1;

  @NonNull

  public final TextView tvWarming;

  @NonNull

  public final TextView tvWeb;

  /**
   * Private, so every instance is made by bind with views it has already checked for null.
   */
  private ActivityLoginIdpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivId1,
      @NonNull RelativeLayout rlId, @NonNull ImageView title, @NonNull TextView tvBack,
      @NonNull TextView tvDing, @NonNull TextView tvId1, @NonNull TextView tvLark,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion1, @NonNull TextView tvWarming,
      @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.ivId1 = ivId1;
    this.rlId = rlId;
    this.title = title;
    this.tvBack = tvBack;
    this.tvDing = tvDing;
    this.tvId1 = tvId1;
    this.tvLark = tvLark;
    this.tvTitle = tvTitle;
    this.tvVersion1 = tvVersion1;
    this.tvWarming = tvWarming;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginIdpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's own layout_ attributes are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginIdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent,
    // and keeps root as the value returned. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_idp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginIdpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_id1;
      // Each assignment casts the generic result, so a view found under this id with the wrong
      // type throws ClassCastException before the null check.
      ImageView ivId1 = ViewBindings.findChildViewById(rootView, id);
      if (ivId1 == null) {
        break missingId;
      }

      id = R.id.rl_id;
      RelativeLayout rlId = ViewBindings.findChildViewById(rootView, id);
      if (rlId == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_ding;
      TextView tvDing = ViewBindings.findChildViewById(rootView, id);
      if (tvDing == null) {
        break missingId;
      }

      id = R.id.tv_id1;
      TextView tvId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvId1 == null) {
        break missingId;
      }

      // Example: if both tv_ding and tv_lark are absent, the break at tv_ding comes first. The
      // message names tv_ding, and tv_lark is never searched for.
      id = R.id.tv_lark;
      TextView tvLark = ViewBindings.findChildViewById(rootView, id);
      if (tvLark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version1;
      TextView tvVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion1 == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      id = R.id.tv_web;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException after all
      // eleven lookups succeeded.
      return new ActivityLoginIdpBinding((RelativeLayout) rootView, ivId1, rlId, title, tvBack,
          tvDing, tvId1, tvLark, tvTitle, tvVersion1, tvWarming, tvWeb);
    }
    // The resource name comes from the id whose lookup returned null, giving a readable name such
    // as one ending in id/tv_web instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
