/*
 * Holds only the root LinearLayout of R.layout.dialogfragment_adding_folder. inflate creates the
 * tree and bind wraps it, so getRoot returns the same view that bind was given.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentAddingFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogfragmentAddingFolderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentAddingFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentAddingFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's top view rather than parent. Attaching, when
    // asked for, happens on the next line and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_adding_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentAddingFolderBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass the cast without error and yield a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogfragmentAddingFolderBinding((LinearLayout) rootView);
  }
}
