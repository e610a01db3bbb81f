/*
 * Binds the activity_bind_authenticator layout to a RelativeLayout root and seven required child
 * views held in final fields. The inflate overloads create the view tree and pass it to bind. bind
 * finds each child by id in a fixed order and constructs the binding, or throws on the first id it
 * cannot find, so a returned binding never has a null field.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityBindAuthenticatorBinding implements ViewBinding {
  /**
   * Private, and handed out only by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTotp;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCopySecurityKey;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWarming;

  private ActivityBindAuthenticatorBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTotp, @NonNull ImageView ivQrCode, @NonNull TextView tvBack,
      @NonNull TextView tvBind, @NonNull TextView tvCopySecurityKey, @NonNull TextView tvUsername,
      @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.etTotp = etTotp;
    this.ivQrCode = ivQrCode;
    this.tvBack = tvBack;
    this.tvBind = tvBind;
    this.tvCopySecurityKey = tvCopySecurityKey;
    this.tvUsername = tvUsername;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAuthenticatorBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form: the root comes back detached, and its own layout_ attributes are not
    // applied because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAuthenticatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to produce matching layout params, and attachToRoot stays
    // false. When attachToParent is true, parent.addView attaches the root, so a null parent is
    // not allowed in that case.
    View root = inflater.inflate(R.layout.activity_bind_authenticator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAuthenticatorBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was absent. For
    // example, with et_totp present and iv_qr_code absent, the thrown message names iv_qr_code,
    // and tv_back through tv_warming are never searched.
    missingId: {
      id = R.id.et_totp;
      EditText etTotp = ViewBindings.findChildViewById(rootView, id);
      if (etTotp == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_copy_security_key;
      TextView tvCopySecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCopySecurityKey == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the layout's root; any other root type fails with
      // ClassCastException here rather than with the missing-view message.
      return new ActivityBindAuthenticatorBinding((RelativeLayout) rootView, etTotp, ivQrCode,
          tvBack, tvBind, tvCopySecurityKey, tvUsername, tvWarming);
    }
    // The id is turned into its resource name purely for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
