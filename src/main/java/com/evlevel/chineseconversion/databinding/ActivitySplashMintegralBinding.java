/*
 * Binds the splash layout to typed fields. inflate builds the view tree from
 * R.layout.activity_splash_mintegral and passes its top view to bind. bind looks up five required
 * children by ID and stores them, with the root, in final fields. If a child is missing, bind
 * throws instead of returning a partly filled holder.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivitySplashMintegralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout lineLogo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView skip;

  private ActivitySplashMintegralBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appName, @NonNull RelativeLayout container,
      @NonNull LinearLayout lineLogo, @NonNull ImageView logo, @NonNull TextView skip) {
    this.rootView = rootView;
    this.appName = appName;
    this.container = container;
    this.lineLogo = lineLogo;
    this.logo = logo;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashMintegralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashMintegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own top view, because attaching here
    // would make inflate return the parent instead. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash_mintegral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashMintegralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // missing view and skips the later lookups. The code after this block runs only after such a
    // break.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.line_logo;
      LinearLayout lineLogo = ViewBindings.findChildViewById(rootView, id);
      if (lineLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new ActivitySplashMintegralBinding((RelativeLayout) rootView, appName, container,
          lineLogo, logo, skip);
    }
    // Example: if appName through logo are found but skip is not, id holds R.id.skip. The message
    // then ends in that resource's name, which ends in id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
