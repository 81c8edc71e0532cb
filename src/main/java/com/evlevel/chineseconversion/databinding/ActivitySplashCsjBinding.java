/*
 * Binds the activity_splash_csj layout, which uses the same four ids and view types as the
 * activity_splash binding shown earlier: two FrameLayouts, an ImageView and a LinearLayout under a
 * LinearLayout root. inflate produces the hierarchy and passes its root to bind; bind resolves
 * each id in turn and throws, naming the first one it cannot find.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivitySplashCsjBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final FrameLayout splashContainerHalfSize;

  @NonNull
  public final ImageView splashHalfSizeImage;

  @NonNull
  public final LinearLayout splashHalfSizeLayout;

  /**
   * Private; only bind constructs it, after each lookup has produced a view.
   */
  private ActivitySplashCsjBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull FrameLayout splashContainerHalfSize,
      @NonNull ImageView splashHalfSizeImage, @NonNull LinearLayout splashHalfSizeLayout) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.splashContainerHalfSize = splashContainerHalfSize;
    this.splashHalfSizeImage = splashHalfSizeImage;
    this.splashHalfSizeLayout = splashHalfSizeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashCsjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashCsjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind expects; the
    // parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_splash_csj, parent, false);
    // Passing true with a null parent causes a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashCsjBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for error reporting: if splash_half_size_image and splash_half_size_layout are
    // both absent, the message names splash_half_size_image because it is tried first.
    missingId: {
      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_container_half_size;
      FrameLayout splashContainerHalfSize = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerHalfSize == null) {
        break missingId;
      }

      id = R.id.splash_half_size_image;
      ImageView splashHalfSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (splashHalfSizeImage == null) {
        break missingId;
      }

      id = R.id.splash_half_size_layout;
      LinearLayout splashHalfSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashHalfSizeLayout == null) {
        break missingId;
      }

      return new ActivitySplashCsjBinding((LinearLayout) rootView, splashContainer,
          splashContainerHalfSize, splashHalfSizeImage, splashHalfSizeLayout);
    }
    // Only reachable through a break; the id left at that point becomes a full resource name in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
