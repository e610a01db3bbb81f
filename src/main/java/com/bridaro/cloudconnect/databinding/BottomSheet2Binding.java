/*
 * Binds the bottom_sheet2 layout, whose root is a RelativeLayout, to seven typed child views: a
 * header image, an inner container and five text views. Inflation and binding follow one path,
 * inflate feeding its root to bind, and bind either returns a holder with every field set or
 * throws before constructing one. The fields are final and public, so callers read the views
 * directly, and getRoot hands back the container to place on screen.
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

public final class BottomSheet2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout rlSheet1;

  @NonNull
  public final TextView tvId1;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion1;

  private BottomSheet2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlSheet1, @NonNull TextView tvId1, @NonNull TextView tvLogout,
      @NonNull TextView tvUser, @NonNull TextView tvUsername, @NonNull TextView tvVersion1) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.rlSheet1 = rlSheet1;
    this.tvId1 = tvId1;
    this.tvLogout = tvLogout;
    this.tvUser = tvUser;
    this.tvUsername = tvUsername;
    this.tvVersion1 = tvVersion1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheet2Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which bind
    // needs; parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.bottom_sheet2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheet2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the first one checked, here
      // iv_header, is the one reported.
      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rl_sheet_1;
      RelativeLayout rlSheet1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSheet1 == null) {
        break missingId;
      }

      id = R.id.tv_id1;
      TextView tvId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvId1 == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version1;
      TextView tvVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion1 == null) {
        break missingId;
      }

      return new BottomSheet2Binding((RelativeLayout) rootView, ivHeader, rlSheet1, tvId1, tvLogout,
          tvUser, tvUsername, tvVersion1);
    }
    // getResourceName turns the failed id into package:type/entry form, so a missing tv_logout
    // reads com.bridaro.cloudconnect:id/tv_logout at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
