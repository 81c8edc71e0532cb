/*
 * Binds the dialogfragment_enter_phone layout, holding its root LinearLayout, two buttons (OK and
 * send code) and two text fields for a phone number and a verification code. Either inflate
 * overload leads to bind, which resolves the four children by id in turn and builds the binding
 * only when all are present, otherwise throwing with the resource name of the first one missing.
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

public final class DialogfragmentEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final TextView buttonSendCode;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final EditText editVerificationCode;

  private DialogfragmentEnterPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonOK, @NonNull TextView buttonSendCode,
      @NonNull EditText editPhoneNumber, @NonNull EditText editVerificationCode) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.buttonSendCode = buttonSendCode;
    this.editPhoneNumber = editPhoneNumber;
    this.editVerificationCode = editVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params but returns the layout root for
    // bind; attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialogfragment_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentEnterPhoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // Checks run in the order buttonOK, buttonSendCode, editPhoneNumber, editVerificationCode;
    // with only editPhoneNumber absent, the break leaves id at R.id.editPhoneNumber and
    // editVerificationCode is never looked up.
    missingId: {
      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonSendCode;
      TextView buttonSendCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendCode == null) {
        break missingId;
      }

      id = R.id.editPhoneNumber;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editVerificationCode;
      EditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerificationCode == null) {
        break missingId;
      }

      return new DialogfragmentEnterPhoneBinding((LinearLayout) rootView, buttonOK, buttonSendCode,
          editPhoneNumber, editVerificationCode);
    }
    // getResourceName turns the int id into its full resource name, so the message carries a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
