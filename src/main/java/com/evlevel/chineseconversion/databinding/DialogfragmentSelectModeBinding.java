/*
 * Binds the mode-selection dialog layout, R.layout.dialogfragment_select_mode, exposing the root
 * LinearLayout and the TextViews modeAds and modePay. inflate creates the tree and passes it to
 * bind. bind resolves each text view by id and throws naming the first missing one, so only a
 * fully resolved tree yields a binding.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentSelectModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modeAds;

  @NonNull
  public final TextView modePay;

  private DialogfragmentSelectModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView modeAds, @NonNull TextView modePay) {
    this.rootView = rootView;
    this.modeAds = modeAds;
    this.modePay = modePay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params without attaching; attachment happens
    // below only when requested.
    View root = inflater.inflate(R.layout.dialogfragment_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentSelectModeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // modeAds is checked first, so when modeAds is present but modePay is not, id is R.id.modePay
    // at the break.
    missingId: {
      id = R.id.modeAds;
      TextView modeAds = ViewBindings.findChildViewById(rootView, id);
      if (modeAds == null) {
        break missingId;
      }

      id = R.id.modePay;
      TextView modePay = ViewBindings.findChildViewById(rootView, id);
      if (modePay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new DialogfragmentSelectModeBinding((LinearLayout) rootView, modeAds, modePay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
