/*
 * Binds R.layout.dialogfragment_converting. inflate builds the tree, and bind resolves one
 * required FrameLayout, bannerContainerConverting, from the root LinearLayout. If that container
 * is missing, bind throws instead of returning the holder.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentConvertingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainerConverting;

  private DialogfragmentConvertingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainerConverting) {
    this.rootView = rootView;
    this.bannerContainerConverting = bannerContainerConverting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentConvertingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentConvertingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's LinearLayout rather than parent. When attachToParent
    // is true, the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_converting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentConvertingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only this one ID is searched, so a break here always means it is absent, and id still
      // holds it.
      id = R.id.banner_container_converting;
      // A view with this ID that is not a FrameLayout fails with ClassCastException on assignment
      // rather than being treated as missing.
      FrameLayout bannerContainerConverting = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerConverting == null) {
        break missingId;
      }

      return new DialogfragmentConvertingBinding((LinearLayout) rootView,
          bannerContainerConverting);
    }
    // Example: a layout lacking banner_container_converting produces the fixed prefix followed by
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
