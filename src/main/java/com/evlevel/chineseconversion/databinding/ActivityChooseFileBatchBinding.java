/*
 * Wraps an inflated activity_choose_file_batch layout in an object whose final fields point at
 * eight required child views: a back image, three text buttons, a select-all check box, a file
 * list, a search view and a count label. Both inflate overloads end in bind, which resolves every
 * id before the private constructor runs, so an instance exists only once all eight views were
 * found. Callers then read the fields directly and use getRoot for the enclosing ConstraintLayout.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityChooseFileBatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final TextView buttonRefresh;

  @NonNull
  public final CheckBox checkSelectAll;

  @NonNull
  public final ListView listViewChooseFile;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textNoOfFiles;

  /**
   * Private, so bind is the only way to build one; it stores its arguments without checks because
   * bind has already rejected nulls.
   */
  private ActivityChooseFileBatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView buttonCancel, @NonNull TextView buttonOK,
      @NonNull TextView buttonRefresh, @NonNull CheckBox checkSelectAll,
      @NonNull ListView listViewChooseFile, @NonNull SearchView searchView,
      @NonNull TextView textNoOfFiles) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.buttonRefresh = buttonRefresh;
    this.checkSelectAll = checkSelectAll;
    this.listViewChooseFile = listViewChooseFile;
    this.searchView = searchView;
    this.textNoOfFiles = textNoOfFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFileBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFileBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, whatever the flag says, so it returns the layout's
    // own root for bind; attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_choose_file_batch, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFileBatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id still set to that lookup's id.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      TextView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.checkSelectAll;
      CheckBox checkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkSelectAll == null) {
        break missingId;
      }

      id = R.id.listViewChooseFile;
      ListView listViewChooseFile = ViewBindings.findChildViewById(rootView, id);
      if (listViewChooseFile == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textNoOfFiles;
      TextView textNoOfFiles = ViewBindings.findChildViewById(rootView, id);
      if (textNoOfFiles == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, and it throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityChooseFileBatchBinding((ConstraintLayout) rootView, buttonBack,
          buttonCancel, buttonOK, buttonRefresh, checkSelectAll, listViewChooseFile, searchView,
          textNoOfFiles);
    }
    // For a missing buttonCancel, getResourceName gives a name ending in :id/buttonCancel, which
    // the message below appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
