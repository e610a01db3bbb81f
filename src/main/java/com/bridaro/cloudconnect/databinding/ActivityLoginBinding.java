/*
 * Wraps the activity_login layout. inflate produces the view tree and bind resolves thirteen
 * required children by id into final fields. The root is cast to RelativeLayout and returned by
 * getRoot. The fields hold references to live widgets, so text read from the EditText fields is
 * whatever the widget shows at that moment. bind is the only way to build an instance, and it
 * throws as soon as any id is absent, so callers never see a partly filled binding.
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

public final class ActivityLoginBinding implements ViewBinding {

  /**
   * Typed RelativeLayout because bind casts the view it is given, and exposed only through getRoot
   * to satisfy ViewBinding.
   */
  @NonNull

  private final RelativeLayout rootView;

  /**
   * The binding stores only the view reference, not its content, so reads always reflect the
   * widget's current state.
   */
  @NonNull

  public final EditText etPassword;

  @NonNull

  public final EditText etSecurityKey;

  @NonNull

  public final EditText etTotp;

  @NonNull

  public final EditText etUsername;

  @NonNull

  public final ImageView ivChecked;

  @NonNull

  public final LinearLayout llStatement;

  @NonNull

  public final TextView tvForgetPassword;

  @NonNull

  public final TextView tvLogin;

  @NonNull

  public final TextView tvRegister;

  @NonNull

  public final TextView tvStatement;

  @NonNull

  public final TextView tvWarming;

  @NonNull

  public final LinearLayout viewSecurityKey;

  @NonNull

  public final LinearLayout viewTotp;

  /**
   * Private, so each instance holds views that bind has already found non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etSecurityKey, @NonNull EditText etTotp, @NonNull EditText etUsername,
      @NonNull ImageView ivChecked, @NonNull LinearLayout llStatement,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvStatement, @NonNull TextView tvWarming,
      @NonNull LinearLayout viewSecurityKey, @NonNull LinearLayout viewTotp) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSecurityKey = etSecurityKey;
    this.etTotp = etTotp;
    this.etUsername = etUsername;
    this.ivChecked = ivChecked;
    this.llStatement = llStatement;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvStatement = tvStatement;
    this.tvWarming = tvWarming;
    this.viewSecurityKey = viewSecurityKey;
    this.viewTotp = viewTotp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the layout root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so root, not parent, is what bind
    // receives. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_password;
      // findChildViewById is generic, so this assignment casts. A view with this id but another
      // type fails with ClassCastException here rather than reaching the null check.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_security_key;
      EditText etSecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityKey == null) {
        break missingId;
      }

      id = R.id.et_totp;
      EditText etTotp = ViewBindings.findChildViewById(rootView, id);
      if (etTotp == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ll_statement;
      LinearLayout llStatement = ViewBindings.findChildViewById(rootView, id);
      if (llStatement == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_statement;
      TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      // Lookups run in a fixed order, alphabetical by id, and only the first absent view is
      // reported. If both et_totp and view_totp are missing, the message names et_totp and
      // view_totp is never searched for.
      id = R.id.view_security_key;
      LinearLayout viewSecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (viewSecurityKey == null) {
        break missingId;
      }

      id = R.id.view_totp;
      LinearLayout viewTotp = ViewBindings.findChildViewById(rootView, id);
      if (viewTotp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Passing bind any view with
      // another type throws ClassCastException even when all thirteen children were found.
      return new ActivityLoginBinding((RelativeLayout) rootView, etPassword, etSecurityKey, etTotp,
          etUsername, ivChecked, llStatement, tvForgetPassword, tvLogin, tvRegister, tvStatement,
          tvWarming, viewSecurityKey, viewTotp);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full name, so the
    // message reads as a resource ending in id/et_password rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
