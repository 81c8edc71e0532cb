/*
 * Binds the camera-or-gallery dialog layout. inflate builds
 * R.layout.dialogfragment_camera_or_gallery, and bind resolves two required TextViews under the
 * root LinearLayout. Callers get either non-null view fields or an exception.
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

public final class DialogfragmentCameraOrGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  private DialogfragmentCameraOrGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCamera, @NonNull TextView buttonGallery) {
    this.rootView = rootView;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that root is the inflated LinearLayout. The addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogfragment_camera_or_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentCameraOrGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // buttonCamera is searched first. If it is missing, id names it and buttonGallery is never
    // searched.
    missingId: {
      id = R.id.buttonCamera;
      TextView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      TextView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      // Reached only when both lookups return views. The root must be a LinearLayout, or the cast
      // throws.
      return new DialogfragmentCameraOrGalleryBinding((LinearLayout) rootView, buttonCamera,
          buttonGallery);
    }
    // Example: if buttonCamera is found and buttonGallery is missing, id is left at
    // R.id.buttonGallery. The message is then the fixed prefix plus that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
