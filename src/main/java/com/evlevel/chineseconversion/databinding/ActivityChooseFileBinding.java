/*
 * Binds the activity_choose_file layout: final fields hold its back image, refresh button, file
 * list, search view and count label. Either inflate overload delegates to bind, which finds all
 * five views in a fixed order and only then hands them to the private constructor, throwing if any
 * is absent.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityChooseFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonRefresh;

  @NonNull
  public final ListView listViewChooseFile;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textNoOfFiles;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView buttonRefresh,
      @NonNull ListView listViewChooseFile, @NonNull SearchView searchView,
      @NonNull TextView textNoOfFiles) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonRefresh = buttonRefresh;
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
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the caller to decide where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, because with attach set inflate
    // returns the parent, not the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_choose_file, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // If listViewChooseFile and searchView are both absent, the break at listViewChooseFile leaves
    // id pointing at it, so only that one is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      TextView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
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

      // Reached only when all five lookups found a view; the cast fails with ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ActivityChooseFileBinding((ConstraintLayout) rootView, buttonBack, buttonRefresh,
          listViewChooseFile, searchView, textNoOfFiles);
    }
    // The resource name, for example one ending in :id/searchView, makes the error readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
