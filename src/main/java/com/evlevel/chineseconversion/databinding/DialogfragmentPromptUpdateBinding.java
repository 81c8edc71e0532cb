/*
 * Binds the update-prompt dialog layout, R.layout.dialogfragment_prompt_update, whose root is a
 * ConstraintLayout. Only one child, button_updateNow, is looked up; the field
 * dialogfragmentPromptUpdate refers to the root view itself. inflate builds the tree and hands it
 * to bind, which throws if the button is missing and otherwise wraps the views.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentPromptUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonUpdateNow;

  @NonNull
  public final ConstraintLayout dialogfragmentPromptUpdate;

  private DialogfragmentPromptUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonUpdateNow,
      @NonNull ConstraintLayout dialogfragmentPromptUpdate) {
    this.rootView = rootView;
    this.buttonUpdateNow = buttonUpdateNow;
    this.dialogfragmentPromptUpdate = dialogfragmentPromptUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogfragment_prompt_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding bind(@NonNull View rootView) {
    // Only one lookup can fail here, so on the error path id is always R.id.button_updateNow.
    int id;
    missingId: {
      id = R.id.button_updateNow;
      TextView buttonUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateNow == null) {
        break missingId;
      }

      // No search is made for this field: it is the root cast to ConstraintLayout, so getRoot()
      // and dialogfragmentPromptUpdate return the same object, and the cast throws
      // ClassCastException for any other root type.
      ConstraintLayout dialogfragmentPromptUpdate = (ConstraintLayout) rootView;

      return new DialogfragmentPromptUpdateBinding((ConstraintLayout) rootView, buttonUpdateNow,
          dialogfragmentPromptUpdate);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
