/*
 * Gives typed references to the ad dialog built from R.layout.dialogfragment_show_ad. The root
 * LinearLayout holds two FrameLayouts (ad_frame and express_container), five TextViews
 * (buttonClose, buttonExport, buttonOK, textAdTimeLeft and textExplain) and a Space. inflate
 * produces the view tree and hands it to bind, which looks up all eight children in a fixed order
 * before constructing the binding. The result is all-or-nothing: either every field is set to a
 * found view, or an exception names the first id that could not be found.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentShowAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonExport;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final FrameLayout expressContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textAdTimeLeft;

  @NonNull
  public final TextView textExplain;

  private DialogfragmentShowAdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView buttonClose,
      @NonNull TextView buttonExport, @NonNull TextView buttonOK,
      @NonNull FrameLayout expressContainer, @NonNull Space space,
      @NonNull TextView textAdTimeLeft, @NonNull TextView textExplain) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.buttonClose = buttonClose;
    this.buttonExport = buttonExport;
    this.buttonOK = buttonOK;
    this.expressContainer = expressContainer;
    this.space = space;
    this.textAdTimeLeft = textAdTimeLeft;
    this.textExplain = textExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentShowAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentShowAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; a non-null parent only supplies layout params, and the
    // root is added to it below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogfragment_show_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentShowAdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Eight lookups run in field order and the first failure ends the search; for example, if
    // ad_frame and buttonClose exist but buttonExport does not, id equals R.id.buttonExport at the
    // break and the last five views are never searched.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonExport;
      TextView buttonExport = ViewBindings.findChildViewById(rootView, id);
      if (buttonExport == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.express_container;
      FrameLayout expressContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressContainer == null) {
        break missingId;
      }

      // The Space is required like the others, so a layout without it fails binding even though a
      // Space draws nothing.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textAdTimeLeft;
      TextView textAdTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (textAdTimeLeft == null) {
        break missingId;
      }

      id = R.id.textExplain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogfragmentShowAdBinding((LinearLayout) rootView, adFrame, buttonClose,
          buttonExport, buttonOK, expressContainer, space, textAdTimeLeft, textExplain);
    }
    // id still names the failing lookup; getResourceName converts it to package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
