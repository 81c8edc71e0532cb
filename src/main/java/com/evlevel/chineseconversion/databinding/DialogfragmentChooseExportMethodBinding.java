/*
 * Binds the export-method dialog layout. inflate builds
 * R.layout.dialogfragment_choose_export_method, and bind resolves two required TextViews,
 * buttonEmail and buttonWeixin, under the root LinearLayout.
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

public final class DialogfragmentChooseExportMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonEmail;

  @NonNull
  public final TextView buttonWeixin;

  private DialogfragmentChooseExportMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonEmail, @NonNull TextView buttonWeixin) {
    this.rootView = rootView;
    this.buttonEmail = buttonEmail;
    this.buttonWeixin = buttonWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentChooseExportMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentChooseExportMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's top view for bind. When attachToParent is true, the
    // next line calls addView on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_choose_export_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentChooseExportMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, while id
    // still holds the ID that was being searched.
    missingId: {
      id = R.id.buttonEmail;
      TextView buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.buttonWeixin;
      TextView buttonWeixin = ViewBindings.findChildViewById(rootView, id);
      if (buttonWeixin == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogfragmentChooseExportMethodBinding((LinearLayout) rootView, buttonEmail,
          buttonWeixin);
    }
    // Example: if buttonEmail is missing, id is R.id.buttonEmail and buttonWeixin is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
