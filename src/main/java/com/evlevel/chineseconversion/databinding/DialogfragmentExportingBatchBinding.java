/*
 * Binds the dialogfragment_exporting_batch layout, exposing its root LinearLayout and a
 * textProgress view for progress text. Both inflate overloads route through bind, which must find
 * textProgress under the root or throws with its resource name.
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

public final class DialogfragmentExportingBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textProgress;

  private DialogfragmentExportingBatchBinding(@NonNull LinearLayout rootView,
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
  public static DialogfragmentExportingBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentExportingBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params while returning the layout root
    // for bind; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialogfragment_exporting_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentExportingBatchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // A single lookup decides the outcome: textProgress present returns the binding, otherwise the
    // break leaves id at R.id.textProgress for the message.
    missingId: {
      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      return new DialogfragmentExportingBatchBinding((LinearLayout) rootView, textProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
