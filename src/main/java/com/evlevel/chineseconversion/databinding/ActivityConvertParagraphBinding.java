/*
 * Binds the activity_convert_paragraph layout, giving final-field access to a banner FrameLayout,
 * the back and info images, seven text buttons, an EditText, and the root CoordinatorLayout under
 * the extra name coordinator. Both inflate paths end in bind, which looks up eleven ids in order,
 * reuses the root for coordinator and only then calls the private constructor. The first id not
 * found is reported in an exception, and no binding is returned.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityConvertParagraphBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final ImageView buttonInfo;

  @NonNull
  public final TextView buttonPaste;

  @NonNull
  public final TextView buttonRearrange;

  @NonNull
  public final TextView buttonS2T;

  @NonNull
  public final TextView buttonSaveAs;

  @NonNull
  public final TextView buttonT2S;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText editParagraph;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   */
  private ActivityConvertParagraphBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView buttonBack,
      @NonNull TextView buttonClear, @NonNull TextView buttonCopy, @NonNull ImageView buttonInfo,
      @NonNull TextView buttonPaste, @NonNull TextView buttonRearrange, @NonNull TextView buttonS2T,
      @NonNull TextView buttonSaveAs, @NonNull TextView buttonT2S,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editParagraph) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.buttonBack = buttonBack;
    this.buttonClear = buttonClear;
    this.buttonCopy = buttonCopy;
    this.buttonInfo = buttonInfo;
    this.buttonPaste = buttonPaste;
    this.buttonRearrange = buttonRearrange;
    this.buttonS2T = buttonS2T;
    this.buttonSaveAs = buttonSaveAs;
    this.buttonT2S = buttonT2S;
    this.coordinator = coordinator;
    this.editParagraph = editParagraph;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, because with attach on it returns parent rather than the
    // layout root that bind casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_convert_paragraph, parent, false);
    // When true, parent has to be non-null, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertParagraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each null result breaks here to the throw below; id then still holds the failed lookup's id,
    // and all later lookups are skipped.
    missingId: {
      // banner_container is checked first, so a layout lacking both it and editParagraph reports
      // only banner_container.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      TextView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonPaste;
      TextView buttonPaste = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaste == null) {
        break missingId;
      }

      id = R.id.buttonRearrange;
      TextView buttonRearrange = ViewBindings.findChildViewById(rootView, id);
      if (buttonRearrange == null) {
        break missingId;
      }

      id = R.id.buttonS2T;
      TextView buttonS2T = ViewBindings.findChildViewById(rootView, id);
      if (buttonS2T == null) {
        break missingId;
      }

      id = R.id.buttonSaveAs;
      TextView buttonSaveAs = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveAs == null) {
        break missingId;
      }

      id = R.id.buttonT2S;
      TextView buttonT2S = ViewBindings.findChildViewById(rootView, id);
      if (buttonT2S == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a CoordinatorLayout throws
      // ClassCastException here, before editParagraph is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editParagraph;
      EditText editParagraph = ViewBindings.findChildViewById(rootView, id);
      if (editParagraph == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view; rootView and coordinator receive the
      // same object.
      return new ActivityConvertParagraphBinding((CoordinatorLayout) rootView, bannerContainer,
          buttonBack, buttonClear, buttonCopy, buttonInfo, buttonPaste, buttonRearrange, buttonS2T,
          buttonSaveAs, buttonT2S, coordinator, editParagraph);
    }
    // For the banner, getResourceName yields a name ending in :id/banner_container, which is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
