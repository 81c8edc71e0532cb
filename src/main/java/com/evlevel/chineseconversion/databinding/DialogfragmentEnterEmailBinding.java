/*
 * Binds the dialogfragment_enter_email layout, exposing its root LinearLayout plus an OK button
 * and an email text field as final fields. Both inflate overloads funnel into bind, which looks up
 * each child by id and either builds the binding or throws naming the first id not found.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentEnterEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final EditText editEmailAddress;

  private DialogfragmentEnterEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonOK, @NonNull EditText editEmailAddress) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.editEmailAddress = editEmailAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false picks up the parent's layout params yet returns the
    // layout root, which bind needs; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialogfragment_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentEnterEmailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // Lookups run in a fixed order, and breaking out skips the return: if buttonOK is found but
    // editEmailAddress is not, id is left at R.id.editEmailAddress and the message names that id.
    missingId: {
      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.editEmailAddress;
      EditText editEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editEmailAddress == null) {
        break missingId;
      }

      return new DialogfragmentEnterEmailBinding((LinearLayout) rootView, buttonOK,
          editEmailAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
