/*
 * Binds the bottom_sheet layout to twenty-four typed child views plus its RelativeLayout root: one
 * LinearLayout, five RadioButtons, a RadioGroup, a RecyclerView, five RelativeLayouts and eleven
 * TextViews. inflate reads the layout and always finishes in bind, which looks each view up by id
 * from the root in a fixed order and builds the holder only after every lookup succeeds. A single
 * absent id stops binding with an exception naming it, so no caller ever sees a half-filled
 * holder, and the public final fields can be used without null checks.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class BottomSheetBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPermission;

  /**
   * Each of rbTime1 to rbTime5 is looked up on its own from the root, not through rgTime, so bind
   * only needs them somewhere under the root.
   */
  @NonNull
  public final RadioButton rbTime1;

  @NonNull
  public final RadioButton rbTime2;

  @NonNull
  public final RadioButton rbTime3;

  @NonNull
  public final RadioButton rbTime4;

  @NonNull
  public final RadioButton rbTime5;

  /**
   * The RecyclerView is only located here; no adapter or layout manager is set, so the caller must
   * supply them before it shows items.
   */
  @NonNull
  public final RecyclerView rcyPermission;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlSheet1;

  @NonNull
  public final RelativeLayout rlSheet2;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvId1;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPermissionContent;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvRequestPermission;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersion1;

  /**
   * Takes the twenty-five views in the same order bind finds them; with a long positional list,
   * swapping two same-typed arguments such as tvId and tvId1 would still compile yet wire the
   * wrong views.
   */
  private BottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llPermission,
      @NonNull RadioButton rbTime1, @NonNull RadioButton rbTime2, @NonNull RadioButton rbTime3,
      @NonNull RadioButton rbTime4, @NonNull RadioButton rbTime5, @NonNull RecyclerView rcyPermission,
      @NonNull RadioGroup rgTime, @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlList, @NonNull RelativeLayout rlSheet1,
      @NonNull RelativeLayout rlSheet2, @NonNull TextView tvBack, @NonNull TextView tvId,
      @NonNull TextView tvId1, @NonNull TextView tvLogout, @NonNull TextView tvPermissionContent,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvRequestPermission,
      @NonNull TextView tvUser, @NonNull TextView tvUsername, @NonNull TextView tvVersion,
      @NonNull TextView tvVersion1) {
    this.rootView = rootView;
    this.llPermission = llPermission;
    this.rbTime1 = rbTime1;
    this.rbTime2 = rbTime2;
    this.rbTime3 = rbTime3;
    this.rbTime4 = rbTime4;
    this.rbTime5 = rbTime5;
    this.rcyPermission = rcyPermission;
    this.rgTime = rgTime;
    this.rlBottom = rlBottom;
    this.rlHead = rlHead;
    this.rlList = rlList;
    this.rlSheet1 = rlSheet1;
    this.rlSheet2 = rlSheet2;
    this.tvBack = tvBack;
    this.tvId = tvId;
    this.tvId1 = tvId1;
    this.tvLogout = tvLogout;
    this.tvPermissionContent = tvPermissionContent;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvRequestPermission = tvRequestPermission;
    this.tvUser = tvUser;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
    this.tvVersion1 = tvVersion1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is free-standing until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root instead of parent, which is
    // what bind must receive; the manual addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets any of the twenty-four checks leave with one break, skipping the
    // return and landing on the shared throw below; the local missingId string reuses the label's
    // name, which Java allows since labels live in their own namespace.
    missingId: {
      // Checks run in the constructor's argument order, so if both ll_permission and tv_version1
      // are missing, only ll_permission is reported.
      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.rb_time1;
      RadioButton rbTime1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTime1 == null) {
        break missingId;
      }

      id = R.id.rb_time2;
      RadioButton rbTime2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTime2 == null) {
        break missingId;
      }

      id = R.id.rb_time3;
      RadioButton rbTime3 = ViewBindings.findChildViewById(rootView, id);
      if (rbTime3 == null) {
        break missingId;
      }

      id = R.id.rb_time4;
      RadioButton rbTime4 = ViewBindings.findChildViewById(rootView, id);
      if (rbTime4 == null) {
        break missingId;
      }

      id = R.id.rb_time5;
      RadioButton rbTime5 = ViewBindings.findChildViewById(rootView, id);
      if (rbTime5 == null) {
        break missingId;
      }

      id = R.id.rcy_permission;
      RecyclerView rcyPermission = ViewBindings.findChildViewById(rootView, id);
      if (rcyPermission == null) {
        break missingId;
      }

      id = R.id.rg_time;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rl_sheet_1;
      RelativeLayout rlSheet1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSheet1 == null) {
        break missingId;
      }

      id = R.id.rl_sheet_2;
      RelativeLayout rlSheet2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSheet2 == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // tv_id1 is a separate id from tv_id, as tv_version1 is from tv_version; each of the four
      // must exist in the layout on its own.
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

      id = R.id.tv_permission_content;
      TextView tvPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionContent == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_request_permission;
      TextView tvRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestPermission == null) {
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version1;
      TextView tvVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion1 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the cast fails with
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new BottomSheetBinding((RelativeLayout) rootView, llPermission, rbTime1, rbTime2,
          rbTime3, rbTime4, rbTime5, rcyPermission, rgTime, rlBottom, rlHead, rlList, rlSheet1,
          rlSheet2, tvBack, tvId, tvId1, tvLogout, tvPermissionContent, tvPermissionTitle,
          tvRequestPermission, tvUser, tvUsername, tvVersion, tvVersion1);
    }
    // id still holds the lookup that failed, so a missing rg_time yields a message ending
    // com.bridaro.cloudconnect:id/rg_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
