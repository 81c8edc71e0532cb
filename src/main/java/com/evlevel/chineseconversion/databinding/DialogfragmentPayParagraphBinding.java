/*
 * Binds the paragraph payment dialog's layout, R.layout.dialogfragment_pay_paragraph, to typed
 * fields: the root LinearLayout and two ImageViews, buttonAlipay and buttonWeixin. Either inflate
 * overload produces the tree and hands it to bind. bind finds both image views and throws if
 * either is absent; otherwise it returns a binding whose fields are fixed for its lifetime.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentPayParagraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonAlipay;

  @NonNull
  public final ImageView buttonWeixin;

  private DialogfragmentPayParagraphBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonAlipay, @NonNull ImageView buttonWeixin) {
    this.rootView = rootView;
    this.buttonAlipay = buttonAlipay;
    this.buttonWeixin = buttonWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPayParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPayParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a non-null parent only contributes
    // layout params unless attachment is requested.
    View root = inflater.inflate(R.layout.dialogfragment_pay_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPayParagraphBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // buttonAlipay is checked first, so when both ids are absent the exception names buttonAlipay.
    missingId: {
      id = R.id.buttonAlipay;
      ImageView buttonAlipay = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlipay == null) {
        break missingId;
      }

      id = R.id.buttonWeixin;
      ImageView buttonWeixin = ViewBindings.findChildViewById(rootView, id);
      if (buttonWeixin == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogfragmentPayParagraphBinding((LinearLayout) rootView, buttonAlipay,
          buttonWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
