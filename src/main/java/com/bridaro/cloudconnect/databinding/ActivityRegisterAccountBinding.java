/*
 * Wires the activity_register_account layout into fourteen typed view references under a
 * RelativeLayout root. The views are six text inputs, two step containers with their own next-step
 * buttons, and several text views. inflate produces the tree without letting the inflater attach
 * it, optionally adds it to a parent, and then delegates to bind. bind fetches each child by id
 * and only then calls the private constructor. A layout lacking any of these ids never yields a
 * binding: bind throws, naming the first absent id.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityRegisterAccountBinding implements ViewBinding {
  /**
   * Private because callers are meant to use getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etGroup;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvNextStep2;

  @NonNull
  public final TextView tvSendCaptcha;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWarming;

  @NonNull
  public final LinearLayout viewStep1;

  @NonNull
  public final LinearLayout viewStep2;

  private ActivityRegisterAccountBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCaptcha,
      @NonNull EditText etComment, @NonNull EditText etGroup, @NonNull EditText etNickname,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull TextView tvBack,
      @NonNull TextView tvNextStep, @NonNull TextView tvNextStep2, @NonNull TextView tvSendCaptcha,
      @NonNull TextView tvUsername, @NonNull TextView tvWarming, @NonNull LinearLayout viewStep1,
      @NonNull LinearLayout viewStep2) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etComment = etComment;
    this.etGroup = etGroup;
    this.etNickname = etNickname;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvBack = tvBack;
    this.tvNextStep = tvNextStep;
    this.tvNextStep2 = tvNextStep2;
    this.tvSendCaptcha = tvSendCaptcha;
    this.tvUsername = tvUsername;
    this.tvWarming = tvWarming;
    this.viewStep1 = viewStep1;
    this.viewStep2 = viewStep2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false, so the returned View is the layout root and not
    // the parent. That matters because bind casts and searches from this exact view.
    View root = inflater.inflate(R.layout.activity_register_account, parent, false);
    // A true flag with a null parent throws NullPointerException here, and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterAccountBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The fourteen checks run top to bottom. If et_phone and tv_next_step2 are both missing, the
      // thrown message names et_phone, since it is checked sixth and tv_next_step2 ninth.
      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_group;
      EditText etGroup = ViewBindings.findChildViewById(rootView, id);
      if (etGroup == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.tv_next_step2;
      TextView tvNextStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep2 == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      TextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptcha == null) {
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

      // Only the root's type is checked by cast; it throws ClassCastException when the layout's
      // top view is not a RelativeLayout, independent of the child lookups.
      return new ActivityRegisterAccountBinding((RelativeLayout) rootView, etCaptcha, etComment,
          etGroup, etNickname, etPassword, etPhone, tvBack, tvNextStep, tvNextStep2, tvSendCaptcha,
          tvUsername, tvWarming, viewStep1, viewStep2);
    }
    // Control arrives here only via break missingId, with id still set to the lookup that failed;
    // the name from getResourceName goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
