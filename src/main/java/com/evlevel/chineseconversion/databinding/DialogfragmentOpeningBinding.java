/*
 * Gives typed access to the opening dialog's views: the root LinearLayout, the FrameLayout
 * banner_container_opening and the TextView textFileBig. Both inflate overloads build the tree
 * from R.layout.dialogfragment_opening and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind finds each child before calling the private constructor, so once a
 * binding exists its final public fields are always non-null.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentOpeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainerOpening;

  @NonNull
  public final TextView textFileBig;

  private DialogfragmentOpeningBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainerOpening, @NonNull TextView textFileBig) {
    this.rootView = rootView;
    this.bannerContainerOpening = bannerContainerOpening;
    this.textFileBig = textFileBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params, and
    // the addView below attaches the root once, only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogfragment_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentOpeningBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.banner_container_opening;
      FrameLayout bannerContainerOpening = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerOpening == null) {
        break missingId;
      }

      id = R.id.textFileBig;
      TextView textFileBig = ViewBindings.findChildViewById(rootView, id);
      if (textFileBig == null) {
        break missingId;
      }

      // The root itself is not looked up; this cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new DialogfragmentOpeningBinding((LinearLayout) rootView, bannerContainerOpening,
          textFileBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
