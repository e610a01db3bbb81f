/*
 * Wraps the activity_login_entry layout. inflate creates the tree and passes it to bind, which
 * looks up thirteen children by id in a fixed order and keeps each in a public final field. It
 * then casts the root to RelativeLayout for getRoot. Any absent id stops bind with a
 * NullPointerException naming that id, so an instance exists only when the layout supplies every
 * view.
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

public final class ActivityLoginEntryBinding implements ViewBinding {

  /**
   * Returned by getRoot. It is a RelativeLayout only because bind casts the view it receives to
   * that type.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final EditText etUsername;

  @NonNull

  public final ImageView ivChecked;

  @NonNull

  public final ImageView ivId1;

  @NonNull

  public final LinearLayout llStatement;

  /**
   * A second RelativeLayout inside the tree, distinct from rootView. getRoot never returns it.
   */
  @NonNull

  public final RelativeLayout rlId;

  @NonNull

  public final ImageView title;

  @NonNull

  public final TextView tvId1;

  @NonNull

  public final TextView tvNext;

  @NonNull

  public final TextView tvSignup;

  @NonNull

  public final TextView tvStatement;

  @NonNull

  public final TextView tvTitle;

  @NonNull

  public final TextView tvVersion1;

  @NonNull

  public final TextView tvWarming;

  /**
   * Private. The only caller is bind, after every lookup has succeeded.
   */
  private ActivityLoginEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etUsername, @NonNull ImageView ivChecked, @NonNull ImageView ivId1,
      @NonNull LinearLayout llStatement, @NonNull RelativeLayout rlId, @NonNull ImageView title,
      @NonNull TextView tvId1, @NonNull TextView tvNext, @NonNull TextView tvSignup,
      @NonNull TextView tvStatement, @NonNull TextView tvTitle, @NonNull TextView tvVersion1,
      @NonNull TextView tvWarming) {
    this.rootView = rootView;
    this.etUsername = etUsername;
    this.ivChecked = ivChecked;
    this.ivId1 = ivId1;
    this.llStatement = llStatement;
    this.rlId = rlId;
    this.title = title;
    this.tvId1 = tvId1;
    this.tvNext = tvNext;
    this.tvSignup = tvSignup;
    this.tvStatement = tvStatement;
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
  public static ActivityLoginEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. Without one, root-level layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but attaching is done by hand below so that root stays
    // the view handed to bind. attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginEntryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_username;
      // The generic lookup casts on assignment, so a view with this id of a type other than
      // EditText throws ClassCastException rather than counting as missing.
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_id1;
      ImageView ivId1 = ViewBindings.findChildViewById(rootView, id);
      if (ivId1 == null) {
        break missingId;
      }

      id = R.id.ll_statement;
      LinearLayout llStatement = ViewBindings.findChildViewById(rootView, id);
      if (llStatement == null) {
        break missingId;
      }

      // This field's type is checked only by the cast on assignment. The null check covers only
      // absence.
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

      id = R.id.tv_id1;
      TextView tvId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvId1 == null) {
        break missingId;
      }

      // Example: if the tree has et_username through tv_id1 but no tv_next, id holds R.id.tv_next
      // at the break. tv_signup and later ids are not searched, and the message names only
      // tv_next.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      id = R.id.tv_statement;
      TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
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

      // Reaching this line means all thirteen lookups returned views. The cast still throws
      // ClassCastException if rootView itself is not a RelativeLayout.
      return new ActivityLoginEntryBinding((RelativeLayout) rootView, etUsername, ivChecked, ivId1,
          llStatement, rlId, title, tvId1, tvNext, tvSignup, tvStatement, tvTitle, tvVersion1,
          tvWarming);
    }
    // id holds the resource looked up last, which is the one that came back null. getResourceName
    // expands it to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
