/*
 * Wraps one row of list_files_item, which has a ConstraintLayout root and three text views: a
 * remove control, the file name and the file type. Either inflate overload produces the row and
 * then bind looks up the three views in that order. A missing view ends the lookup at once with a
 * NullPointerException that names its resource.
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

public final class ListFilesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named as a button, it is held as a TextView, and the layout's view must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView listButtonRemoveItem;

  @NonNull
  public final TextView listFileName;

  @NonNull
  public final TextView listFileType;

  private ListFilesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listButtonRemoveItem, @NonNull TextView listFileName,
      @NonNull TextView listFileType) {
    this.rootView = rootView;
    this.listButtonRemoveItem = listButtonRemoveItem;
    this.listFileName = listFileName;
    this.listFileType = listFileType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFilesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the name and type views, so its absence is the one reported even when
      // others are also missing.
      id = R.id.listButtonRemoveItem;
      TextView listButtonRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (listButtonRemoveItem == null) {
        break missingId;
      }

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

      return new ListFilesItemBinding((ConstraintLayout) rootView, listButtonRemoveItem,
          listFileName, listFileType);
    }
    // getResourceName turns the numeric id back into its resource name for the message; it throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
