/*
 * Wraps one row of the list_batch_report_item layout and exposes three text views: file name, file
 * type and pass/fail. bind looks up the three views in a fixed order and stops at the first one
 * that is missing. Either inflate overload ends in bind, so a row built either way has every field
 * set.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ListBatchReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listFileName;

  @NonNull
  public final TextView listFileType;

  @NonNull
  public final TextView listPassFail;

  /**
   * Reached only from bind, after all three views have been found, so every field is non-null once
   * the object exists.
   */
  private ListBatchReportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listFileName, @NonNull TextView listFileType,
      @NonNull TextView listPassFail) {
    this.rootView = rootView;
    this.listFileName = listFileName;
    this.listFileType = listFileType;
    this.listPassFail = listPassFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBatchReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBatchReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_batch_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBatchReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before it searches, and the break leaves the block with that
    // value still in place.
    missingId: {
      id = R.id.listFileName;
      TextView listFileName = ViewBindings.findChildViewById(rootView, id);
      if (listFileName == null) {
        break missingId;
      }

      id = R.id.listFileType;
      TextView listFileType = ViewBindings.findChildViewById(rootView, id);
      if (listFileType == null) {
        break missingId;
      }

      id = R.id.listPassFail;
      TextView listPassFail = ViewBindings.findChildViewById(rootView, id);
      // For example, if listFileName and listFileType are found but listPassFail is not, id equals
      // R.id.listPassFail and the exception message ends with that resource's name in
      // package:type/entry form.
      if (listPassFail == null) {
        break missingId;
      }

      return new ListBatchReportItemBinding((ConstraintLayout) rootView, listFileName, listFileType,
          listPassFail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
