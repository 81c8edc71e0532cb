/*
 * Binds the dialogfragment_information layout, whose root is a CoordinatorLayout, exposing a
 * CoordinatorLayout child with id coordinator plus textConfirm, textTitle and
 * textViewRemoveEmployee. Inflation and direct binding both lead to bind, which looks the four
 * children up by id in turn and returns the binding only if all are found, otherwise throwing with
 * the first missing id's resource name.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held apart from rootView: it is looked up by id like the other children, while getRoot returns
   * the outer root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewRemoveEmployee;

  private DialogfragmentInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textConfirm,
      @NonNull TextView textTitle, @NonNull TextView textViewRemoveEmployee) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textConfirm = textConfirm;
    this.textTitle = textTitle;
    this.textViewRemoveEmployee = textViewRemoveEmployee;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false applies the parent's layout params while returning the layout root
    // for bind; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialogfragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentInformationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // The coordinator is checked first, then textConfirm, textTitle and textViewRemoveEmployee; if
    // textTitle is the first absent one, id stays R.id.textTitle and the message names it.
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.textConfirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textViewRemoveEmployee;
      TextView textViewRemoveEmployee = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemoveEmployee == null) {
        break missingId;
      }

      return new DialogfragmentInformationBinding((CoordinatorLayout) rootView, coordinator,
          textConfirm, textTitle, textViewRemoveEmployee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
