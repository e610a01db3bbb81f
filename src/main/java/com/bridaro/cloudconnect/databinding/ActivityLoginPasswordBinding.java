/*
 * Wraps the activity_login_password layout. inflate creates the tree, and bind resolves fourteen
 * required children in a fixed order into public final fields. The root is cast to RelativeLayout
 * and returned by getRoot. The fields hold references to the live widgets, so EditText values read
 * through them are current at the time of reading. bind throws at the first absent id and is the
 * only way to construct an instance, so no field is ever null.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityLoginPasswordBinding implements ViewBinding {

  /**
   * Typed by the cast in bind, and reachable only through getRoot.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final EditText etMfa;

  @NonNull

  public final EditText etPassword;

  @NonNull

  public final EditText etU2f;

  @NonNull

  public final ImageView ivId1;

  /**
   * ll_mfa and ll_u2f are required like every other view. A layout that omits either one fails
   * bind rather than yielding a binding with that field unset.
   */
  @NonNull

  public final LinearLayout llMfa;

  @NonNull

  public final LinearLayout llU2f;

  @NonNull

  public final RelativeLayout rlId;

  @NonNull

  public final ImageView title;

  @NonNull

  public final TextView tvForgetPassword;

  @NonNull

  public final TextView tvId1;

  @NonNull

  public final TextView tvLogin;

  @NonNull

  public final TextView tvTitle;

  @NonNull

  public final TextView tvVersion1;

  @NonNull

  public final TextView tvWarming;

  /**
   * Private, so each instance has passed every lookup in bind.
   */
  private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView, @NonNull EditText etMfa,
      @NonNull EditText etPassword, @NonNull EditText etU2f, @NonNull ImageView ivId1,
      @NonNull LinearLayout llMfa, @NonNull LinearLayout llU2f, @NonNull RelativeLayout rlId,
      @NonNull ImageView title, @NonNull TextView tvForgetPassword, @NonNull TextView tvId1,
      @NonNull TextView tvLogin, @NonNull TextView tvTitle, @NonNull TextView tvVersion1,
      @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.etMfa = etMfa;
    this.etPassword = etPassword;
    this.etU2f = etU2f;
    this.ivId1 = ivId1;
    this.llMfa = llMfa;
    this.llU2f = llU2f;
    this.rlId = rlId;
    this.title = title;
    this.tvForgetPassword = tvForgetPassword;
    this.tvId1 = tvId1;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
    this.tvVersion1 = tvVersion1;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to build layout params
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent's layout params but left unattached, so root rather than
    // parent is returned and bound. attachToParent true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_mfa;
      // findChildViewById returns a generic type, so the assignment casts. A view with this id
      // that is not an EditText throws ClassCastException here.
      EditText etMfa = ViewBindings.findChildViewById(rootView, id);
      if (etMfa == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_u2f;
      EditText etU2f = ViewBindings.findChildViewById(rootView, id);
      if (etU2f == null) {
        break missingId;
      }

      id = R.id.iv_id1;
      ImageView ivId1 = ViewBindings.findChildViewById(rootView, id);
      if (ivId1 == null) {
        break missingId;
      }

      id = R.id.ll_mfa;
      LinearLayout llMfa = ViewBindings.findChildViewById(rootView, id);
      if (llMfa == null) {
        break missingId;
      }

      // Example: if the layout has et_mfa through ll_mfa but no ll_u2f, id holds R.id.ll_u2f when
      // the break runs. rl_id and later ids are not searched, and the message names ll_u2f.
      id = R.id.ll_u2f;
      LinearLayout llU2f = ViewBindings.findChildViewById(rootView, id);
      if (llU2f == null) {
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

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_id1;
      TextView tvId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvId1 == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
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

      // All fourteen views were found. The cast still throws ClassCastException if the bound root
      // is not a RelativeLayout, such as when bind is given a view from another layout.
      return new ActivityLoginPasswordBinding((RelativeLayout) rootView, etMfa, etPassword, etU2f,
          ivId1, llMfa, llU2f, rlId, title, tvForgetPassword, tvId1, tvLogin, tvTitle, tvVersion1,
          tvWarming);
    }
    // getResourceName expands the numeric id kept from the failed lookup into its full
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
