/*
 * Binds the activity_bind_authenticator2 layout's twelve required children and its RelativeLayout
 * root to final typed fields. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing view to bind. Both paths end in bind, which looks up each child in
 * a fixed order and either builds the binding or throws on the first absent id. Once built, the
 * fields never change, so a binding always refers to views from a single inflated tree.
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

public final class ActivityBindAuthenticator2Binding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTotp;

  @NonNull
  public final ImageView ivId1;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout rlId;

  /**
   * In this layout R.id.title is an ImageView, so code that handles title in other bindings as a
   * TextView cannot be reused here.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCopySecurityKey;

  @NonNull
  public final TextView tvId1;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion1;

  @NonNull
  public final TextView tvWarming;

  private ActivityBindAuthenticator2Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTotp, @NonNull ImageView ivId1, @NonNull ImageView ivQrCode,
      @NonNull RelativeLayout rlId, @NonNull ImageView title, @NonNull TextView tvBack,
      @NonNull TextView tvBind, @NonNull TextView tvCopySecurityKey, @NonNull TextView tvId1,
      @NonNull TextView tvUsername, @NonNull TextView tvVersion1, @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.etTotp = etTotp;
    this.ivId1 = ivId1;
    this.ivQrCode = ivQrCode;
    this.rlId = rlId;
    this.title = title;
    this.tvBack = tvBack;
    this.tvBind = tvBind;
    this.tvCopySecurityKey = tvCopySecurityKey;
    this.tvId1 = tvId1;
    this.tvUsername = tvUsername;
    this.tvVersion1 = tvVersion1;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAuthenticator2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The returned root carries no parent layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAuthenticator2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, with parent used only to shape the root's layout params.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_authenticator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAuthenticator2Binding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the failing resource. The lookups run in declaration order from et_totp to
    // tv_warming. If et_totp and iv_id1 resolve but iv_qr_code does not, the exception names
    // iv_qr_code, and rl_id onward are never looked up.
    missingId: {
      id = R.id.et_totp;
      EditText etTotp = ViewBindings.findChildViewById(rootView, id);
      if (etTotp == null) {
        break missingId;
      }

      id = R.id.iv_id1;
      ImageView ivId1 = ViewBindings.findChildViewById(rootView, id);
      if (ivId1 == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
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

      id = R.id.tv_id1;
      TextView tvId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvId1 == null) {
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

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityBindAuthenticator2Binding((RelativeLayout) rootView, etTotp, ivId1,
          ivQrCode, rlId, title, tvBack, tvBind, tvCopySecurityKey, tvId1, tvUsername, tvVersion1,
          tvWarming);
    }
    // getResourceName converts the numeric id into its full resource name, so the message is
    // readable without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
