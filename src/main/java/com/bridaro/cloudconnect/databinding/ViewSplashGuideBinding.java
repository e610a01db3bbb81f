/*
 * Binds the view_splash_guide layout to an image view and two text views under a LinearLayout
 * root. Both inflate overloads build the tree without letting the inflater attach it, then call
 * bind. bind looks up img, tv_splash_content_1 and tv_splash_title_1 in that order. It wraps them
 * in a new binding, or throws naming the first one it cannot find.
 */
package com.bridaro.cloudconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridaro.cloudconnect.R;

public final class ViewSplashGuideBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns the LinearLayout type that bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvSplashContent1;

  @NonNull
  public final TextView tvSplashTitle1;

  private ViewSplashGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvSplashContent1, @NonNull TextView tvSplashTitle1) {
    this.rootView = rootView;
    this.img = img;
    this.tvSplashContent1 = tvSplashContent1;
    this.tvSplashTitle1 = tvSplashTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplashGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSplashGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the returned view the layout root instead of the parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_splash_guide, parent, false);
    // Adding to the parent is done here instead; with attachToParent true and parent null, this
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSplashGuideBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If img is missing, the report names img even when the text views are missing too, because
      // img is checked first.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_splash_content_1;
      TextView tvSplashContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashContent1 == null) {
        break missingId;
      }

      id = R.id.tv_splash_title_1;
      TextView tvSplashTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTitle1 == null) {
        break missingId;
      }

      // All three lookups succeeded by this point; a root of another type than LinearLayout throws
      // ClassCastException.
      return new ViewSplashGuideBinding((LinearLayout) rootView, img, tvSplashContent1, tvSplashTitle1);
    }
    // id was set just before the lookup that failed, so its resource name identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
