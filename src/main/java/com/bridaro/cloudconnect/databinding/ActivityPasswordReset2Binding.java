/*
 * Binds the activity_password_reset2 layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id. bind then passes the children,
 * with the root cast to LinearLayout, to the private constructor. All fields are final and set
 * once, so one binding belongs to exactly one inflated tree, and a new tree needs a new binding.
 * The first id that cannot be found ends binding with an exception, so no partly filled binding is
 * ever returned.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityPasswordReset2Binding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, whose return type is narrowed to LinearLayout
   * so no cast is needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvResetPsw;

  @NonNull
  public final TextView tvWarming;

  @NonNull
  public final LinearLayout viewStep1;

  @NonNull
  public final LinearLayout viewStep2;

  private ActivityPasswordReset2Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etCaptcha, @NonNull EditText etPassword, @NonNull TextView tvBack,
      @NonNull TextView tvNextStep, @NonNull TextView tvResetPsw, @NonNull TextView tvWarming,
      @NonNull LinearLayout viewStep1, @NonNull LinearLayout viewStep2) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etPassword = etPassword;
    this.tvBack = tvBack;
    this.tvNextStep = tvNextStep;
    this.tvResetPsw = tvResetPsw;
    this.tvWarming = tvWarming;
    this.viewStep1 = viewStep1;
    this.viewStep2 = viewStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordReset2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordReset2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach set it returns the parent rather
    // than the new root. The root is added by hand below, so bind always receives the layout's own
    // top view.
    View root = inflater.inflate(R.layout.activity_password_reset2, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException before
    // any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordReset2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order only decides what gets reported. If both et_captcha and tv_back are absent,
      // the message names et_captcha, because its check runs first.
      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_reset_psw;
      TextView tvResetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPsw == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      TextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      id = R.id.view_step1;
      LinearLayout viewStep1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStep1 == null) {
        break missingId;
      }

      id = R.id.view_step2;
      LinearLayout viewStep2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStep2 == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityPasswordReset2Binding((LinearLayout) rootView, etCaptcha, etPassword,
          tvBack, tvNextStep, tvResetPsw, tvWarming, viewStep1, viewStep2);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
