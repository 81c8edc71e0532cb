/*
 * Binds the dialogfragment_export_fail layout, holding its root LinearLayout and the textError
 * view. The inflate overloads and direct binding all pass through bind, which throws if textError
 * cannot be found under the root.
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

public final class DialogfragmentExportFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textError;

  private DialogfragmentExportFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentExportFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentExportFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false uses the parent's layout params but returns the layout root;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialogfragment_export_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentExportFailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // Only textError is required: found, the binding is built with the root cast to LinearLayout,
    // which throws ClassCastException for another root type; missing, id names it in the thrown
    // message.
    missingId: {
      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      return new DialogfragmentExportFailBinding((LinearLayout) rootView, textError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
