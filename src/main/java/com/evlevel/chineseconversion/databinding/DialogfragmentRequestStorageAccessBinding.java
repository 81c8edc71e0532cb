/*
 * Provides typed access to the storage-access request dialog,
 * R.layout.dialogfragment_request_storage_access: a root LinearLayout and the TextViews
 * buttonClose and buttonOK. Both inflate overloads end in bind, which finds each child by id under
 * the root. bind throws naming the first absent child; otherwise it builds a binding whose final
 * fields are all non-null.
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

public final class DialogfragmentRequestStorageAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonOK;

  private DialogfragmentRequestStorageAccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonClose, @NonNull TextView buttonOK) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOK = buttonOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentRequestStorageAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentRequestStorageAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflate call and done explicitly, so the root is added to
    // parent once and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogfragment_request_storage_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentRequestStorageAccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Order matters for the error: buttonClose is checked before buttonOK, so a layout lacking
    // both reports buttonClose.
    missingId: {
      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      // A ClassCastException results here if the top view of the layout is not a LinearLayout.
      return new DialogfragmentRequestStorageAccessBinding((LinearLayout) rootView, buttonClose,
          buttonOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
