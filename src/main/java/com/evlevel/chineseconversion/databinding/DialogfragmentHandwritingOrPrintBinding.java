/*
 * Binds the dialogfragment_handwriting_or_print layout, exposing its root LinearLayout and three
 * choice buttons: ancient, handwriting and print. Both inflate overloads hand the inflated root to
 * bind, which finds each button by id in that order and returns a binding only when all three
 * exist, else throws naming the first missing id.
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

public final class DialogfragmentHandwritingOrPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonAncient;

  @NonNull
  public final TextView buttonHandwriting;

  @NonNull
  public final TextView buttonPrint;

  private DialogfragmentHandwritingOrPrintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAncient, @NonNull TextView buttonHandwriting,
      @NonNull TextView buttonPrint) {
    this.rootView = rootView;
    this.buttonAncient = buttonAncient;
    this.buttonHandwriting = buttonHandwriting;
    this.buttonPrint = buttonPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentHandwritingOrPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentHandwritingOrPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false uses the parent's layout params but returns the layout root
    // for bind; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialogfragment_handwriting_or_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentHandwritingOrPrintBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that failed.
    int id;
    // Order matters for the message: if buttonHandwriting and buttonPrint are both missing, the
    // break after buttonHandwriting leaves id at R.id.buttonHandwriting, so that is the name
    // reported.
    missingId: {
      id = R.id.buttonAncient;
      TextView buttonAncient = ViewBindings.findChildViewById(rootView, id);
      if (buttonAncient == null) {
        break missingId;
      }

      id = R.id.buttonHandwriting;
      TextView buttonHandwriting = ViewBindings.findChildViewById(rootView, id);
      if (buttonHandwriting == null) {
        break missingId;
      }

      id = R.id.buttonPrint;
      TextView buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      return new DialogfragmentHandwritingOrPrintBinding((LinearLayout) rootView, buttonAncient,
          buttonHandwriting, buttonPrint);
    }
    // Reached only through a break, so id is always one of the three button ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
