/*
 * Wraps the dialogfragment_update layout so callers can reach its root ConstraintLayout and its
 * downloadProgress view without looking them up again. Both inflate overloads end in bind, which
 * finds the child view and either builds the holder or throws an exception that names the missing
 * id.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;
import com.evlevel.commoncodemodule.ProgressBar;

public final class DialogfragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the commoncodemodule ProgressBar, not android.widget.ProgressBar, so the layout's
   * view with this id must be of that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  private DialogfragmentUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgress) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // but still return the layout's own root, which bind needs; attaching here would return parent
    // instead.
    View root = inflater.inflate(R.layout.dialogfragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      return new DialogfragmentUpdateBinding((ConstraintLayout) rootView, downloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
