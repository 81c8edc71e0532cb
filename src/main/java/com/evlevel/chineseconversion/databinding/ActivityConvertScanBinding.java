/*
 * Wraps the views of the activity_convert_scan layout so callers reach them as typed, non-null
 * fields instead of repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which hand the new root to bind, or call bind on a root inflated elsewhere.
 * bind resolves each child by id in a fixed order and either builds the holder or throws, naming
 * the first id it could not find. A built object only holds references, and getRoot returns the
 * CoordinatorLayout at the top of the hierarchy.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;
import com.evlevel.chineseconversion.RichEditor;

public final class ActivityConvertScanBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot; bind stores the same
   * object in coordinator as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonFlipTextSequence;

  @NonNull
  public final ImageView buttonInfo;

  @NonNull
  public final TextView buttonS2T;

  @NonNull
  public final TextView buttonSaveAs;

  @NonNull
  public final TextView buttonT2S;

  @NonNull
  public final TextView buttonsendFileToEmail;

  /**
   * Not a child lookup: bind fills this with the root view itself, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RichEditor richEditor;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup
   * succeeded, which keeps each field non-null.
   */
  private ActivityConvertScanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView buttonClear, @NonNull TextView buttonCopy,
      @NonNull TextView buttonFlipTextSequence, @NonNull ImageView buttonInfo,
      @NonNull TextView buttonS2T, @NonNull TextView buttonSaveAs, @NonNull TextView buttonT2S,
      @NonNull TextView buttonsendFileToEmail, @NonNull CoordinatorLayout coordinator,
      @NonNull RichEditor richEditor) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClear = buttonClear;
    this.buttonCopy = buttonCopy;
    this.buttonFlipTextSequence = buttonFlipTextSequence;
    this.buttonInfo = buttonInfo;
    this.buttonS2T = buttonS2T;
    this.buttonSaveAs = buttonSaveAs;
    this.buttonT2S = buttonT2S;
    this.buttonsendFileToEmail = buttonsendFileToEmail;
    this.coordinator = coordinator;
    this.richEditor = richEditor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the layout
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters;
    // attachToRoot stays false and attaching happens below, so bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_convert_scan, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed; if
    // buttonClear and richEditor were both absent, the message would name buttonClear because it
    // is checked first.
    missingId: {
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

      id = R.id.buttonFlipTextSequence;
      TextView buttonFlipTextSequence = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlipTextSequence == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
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

      id = R.id.buttonsendFileToEmail;
      TextView buttonsendFileToEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonsendFileToEmail == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a CoordinatorLayout; id is left
      // unchanged because the root itself is used.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.richEditor;
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      return new ActivityConvertScanBinding((CoordinatorLayout) rootView, buttonBack, buttonClear,
          buttonCopy, buttonFlipTextSequence, buttonInfo, buttonS2T, buttonSaveAs, buttonT2S,
          buttonsendFileToEmail, coordinator, richEditor);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
