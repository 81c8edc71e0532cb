/*
 * Binds the batch notice dialog layout. inflate builds R.layout.dialogfragment_batch_notice, and
 * bind resolves two TextViews and a CheckBox under the root LinearLayout, failing fast if any is
 * absent. Callers reach the views through final fields and the root through getRoot.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentBatchNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final CheckBox checkDisplayNoMore;

  private DialogfragmentBatchNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonClose, @NonNull TextView buttonOK,
      @NonNull CheckBox checkDisplayNoMore) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOK = buttonOK;
    this.checkDisplayNoMore = checkDisplayNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentBatchNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentBatchNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's top view, which bind needs, whereas passing true would
    // return parent. When present, parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.dialogfragment_batch_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentBatchNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches buttonClose, then buttonOK, then checkDisplayNoMore. The first null breaks out with
    // id set to that view's ID.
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

      id = R.id.checkDisplayNoMore;
      // The variable's type sets the result's type. A view with this ID that is not a CheckBox
      // therefore throws ClassCastException here instead of being treated as missing.
      CheckBox checkDisplayNoMore = ViewBindings.findChildViewById(rootView, id);
      if (checkDisplayNoMore == null) {
        break missingId;
      }

      return new DialogfragmentBatchNoticeBinding((LinearLayout) rootView, buttonClose, buttonOK,
          checkDisplayNoMore);
    }
    // Example: if only buttonOK is missing, id is R.id.buttonOK when the break happens. The
    // message names it, and checkDisplayNoMore is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
