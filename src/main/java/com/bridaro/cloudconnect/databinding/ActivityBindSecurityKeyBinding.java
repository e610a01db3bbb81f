/*
 * Binds the activity_bind_security_key layout to a RelativeLayout root and five required child
 * views held in final fields. The inflate overloads build the tree and delegate to bind. bind
 * resolves the children in order and constructs the binding, or throws naming the first id it
 * could not find.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ActivityBindSecurityKeyBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSecurityKey;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWarming;

  private ActivityBindSecurityKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSecurityKey, @NonNull TextView tvBack, @NonNull TextView tvBind,
      @NonNull TextView tvUsername, @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.etSecurityKey = etSecurityKey;
    this.tvBack = tvBack;
    this.tvBind = tvBind;
    this.tvUsername = tvUsername;
    this.tvWarming = tvWarming;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSecurityKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and its layout_ attributes wait for the caller to place it in
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSecurityKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater size the root while leaving it unattached. The addView below
    // attaches it on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_bind_security_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSecurityKeyBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; a missing one breaks out with its id.
    int id;
    // id is assigned before each lookup so the error path reports the view that failed. With
    // et_security_key found and tv_back missing, the message names tv_back, and tv_bind onward are
    // not checked.
    missingId: {
      id = R.id.et_security_key;
      EditText etSecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityKey == null) {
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

      // The cast requires the root to be a RelativeLayout; any other type fails with
      // ClassCastException.
      return new ActivityBindSecurityKeyBinding((RelativeLayout) rootView, etSecurityKey, tvBack,
          tvBind, tvUsername, tvWarming);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
