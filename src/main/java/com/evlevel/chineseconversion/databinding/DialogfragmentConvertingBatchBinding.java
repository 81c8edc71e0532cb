/*
 * Binds R.layout.dialogfragment_converting_batch. inflate builds the tree, and bind resolves one
 * required TextView under the root LinearLayout, throwing if it is absent.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentConvertingBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textProgress;

  private DialogfragmentConvertingBatchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentConvertingBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentConvertingBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the new LinearLayout, not parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_converting_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentConvertingBatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only mean textProgress is missing, and id then holds
    // R.id.textProgress.
    missingId: {
      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a LinearLayout.
      return new DialogfragmentConvertingBatchBinding((LinearLayout) rootView, textProgress);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, for
    // example one ending in id/textProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
