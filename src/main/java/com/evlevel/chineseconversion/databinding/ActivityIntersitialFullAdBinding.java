/*
 * Holds the two Buttons of the activity_intersitial_full_ad layout under its LinearLayout root.
 * inflate creates the hierarchy, optionally adds it to a parent and hands the root to bind, which
 * looks up both buttons and throws naming the first one missing.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityIntersitialFullAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadAd;

  @NonNull
  public final Button showAd;

  private ActivityIntersitialFullAdBinding(@NonNull LinearLayout rootView, @NonNull Button loadAd,
      @NonNull Button showAd) {
    this.rootView = rootView;
    this.loadAd = loadAd;
    this.showAd = showAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntersitialFullAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntersitialFullAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters; attaching happens below, so a true flag with a
    // null parent ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_intersitial_full_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntersitialFullAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // load_ad is checked before show_ad, so when both are absent the message names load_ad.
    missingId: {
      id = R.id.load_ad;
      Button loadAd = ViewBindings.findChildViewById(rootView, id);
      if (loadAd == null) {
        break missingId;
      }

      id = R.id.show_ad;
      Button showAd = ViewBindings.findChildViewById(rootView, id);
      if (showAd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityIntersitialFullAdBinding((LinearLayout) rootView, loadAd, showAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
