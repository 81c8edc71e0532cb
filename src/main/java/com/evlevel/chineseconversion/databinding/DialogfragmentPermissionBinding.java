/*
 * Maps the permission dialog layout, R.layout.dialogfragment_permission, to typed references: a
 * root LinearLayout and the TextViews buttonOK and buttonRefuse. Callers either inflate, which
 * builds the tree and then binds it, or bind an existing tree. In both paths bind checks that each
 * child exists before the private constructor stores it.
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

public final class DialogfragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final TextView buttonRefuse;

  private DialogfragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonOK, @NonNull TextView buttonRefuse) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.buttonRefuse = buttonRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a non-null parent only shapes its layout
    // params, and the addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogfragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPermissionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // buttonOK is resolved before buttonRefuse, so if both are absent the reported id is buttonOK.
    missingId: {
      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonRefuse;
      TextView buttonRefuse = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefuse == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated top element is not a
      // LinearLayout.
      return new DialogfragmentPermissionBinding((LinearLayout) rootView, buttonOK, buttonRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
