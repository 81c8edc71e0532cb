/*
 * Wraps one row of list_choose_files_batch_item, which holds a selection CheckBox, a LinearLayout
 * container and text views for the file's name and type. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to parent, and then call bind. bind checks the four ids
 * in order and builds the holder only if all of them are present; otherwise it throws with the
 * name of the first id that is absent.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ListChooseFilesBatchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The row's selection control; its checked state lives only in the view, and this holder keeps
   * none of its own.
   */
  @NonNull
  public final CheckBox checkSelected;

  @NonNull
  public final LinearLayout containerChooseFileItem;

  @NonNull
  public final TextView listFileName;

  @NonNull
  public final TextView listFileType;

  private ListChooseFilesBatchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkSelected, @NonNull LinearLayout containerChooseFileItem,
      @NonNull TextView listFileName, @NonNull TextView listFileType) {
    this.rootView = rootView;
    this.checkSelected = checkSelected;
    this.containerChooseFileItem = containerChooseFileItem;
    this.listFileName = listFileName;
    this.listFileType = listFileType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChooseFilesBatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChooseFilesBatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_choose_files_batch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChooseFilesBatchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The CheckBox is looked up first, so if both it and a later view are missing, the error
      // names the checkbox id.
      id = R.id.checkSelected;
      CheckBox checkSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkSelected == null) {
        break missingId;
      }

      id = R.id.containerChooseFileItem;
      // The view with this id must be a LinearLayout, because findChildViewById returns its result
      // as the type of the variable it is assigned to.
      LinearLayout containerChooseFileItem = ViewBindings.findChildViewById(rootView, id);
      if (containerChooseFileItem == null) {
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

      // The root is cast to ConstraintLayout only after all four views are found, so a missing
      // child is reported before any wrong root type.
      return new ListChooseFilesBatchItemBinding((ConstraintLayout) rootView, checkSelected,
          containerChooseFileItem, listFileName, listFileType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
