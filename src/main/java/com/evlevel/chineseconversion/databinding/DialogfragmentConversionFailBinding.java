/*
 * Wraps the root LinearLayout of R.layout.dialogfragment_conversion_fail. There are no child
 * fields, so bind only rejects null and casts, and getRoot returns the view it was given.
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

public final class DialogfragmentConversionFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogfragmentConversionFailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentConversionFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentConversionFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the dialog's own view. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialogfragment_conversion_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentConversionFailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A top view of another type makes this cast throw ClassCastException.
    return new DialogfragmentConversionFailBinding((LinearLayout) rootView);
  }
}
