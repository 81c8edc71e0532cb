/*
 * Binds the activity_convert_file_batch layout, whose root is a CoordinatorLayout. Its fields give
 * typed access to the add-file, S2T and T2S buttons, each a LinearLayout, the back and info
 * images, the file ListView, a FrameLayout and a count label. inflate delegates to bind, which
 * looks up all eight ids in declaration order and reaches the private constructor only if none is
 * missing; otherwise it throws, naming the first absent id.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityConvertFileBatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonAddFile;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonInfo;

  @NonNull
  public final LinearLayout buttonS2T;

  @NonNull
  public final LinearLayout buttonT2S;

  @NonNull
  public final ListView fileListView;

  @NonNull
  public final FrameLayout frameListFiles;

  @NonNull
  public final TextView textNoOfFiles;

  /**
   * Private: instances come only from bind, which guarantees that every argument is non-null.
   */
  private ActivityConvertFileBatchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAddFile, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonInfo, @NonNull LinearLayout buttonS2T, @NonNull LinearLayout buttonT2S,
      @NonNull ListView fileListView, @NonNull FrameLayout frameListFiles,
      @NonNull TextView textNoOfFiles) {
    this.rootView = rootView;
    this.buttonAddFile = buttonAddFile;
    this.buttonBack = buttonBack;
    this.buttonInfo = buttonInfo;
    this.buttonS2T = buttonS2T;
    this.buttonT2S = buttonT2S;
    this.fileListView = fileListView;
    this.frameListFiles = frameListFiles;
    this.textNoOfFiles = textNoOfFiles;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertFileBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertFileBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the inflater always returns the layout's own root;
    // with attach on, it would hand back parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.activity_convert_file_batch, parent, false);
    // Requires parent to be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertFileBatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A lookup that returns null breaks to the code after this block, where id still names that
    // lookup; only a full pass reaches the return.
    missingId: {
      id = R.id.buttonAddFile;
      LinearLayout buttonAddFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFile == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonS2T;
      LinearLayout buttonS2T = ViewBindings.findChildViewById(rootView, id);
      if (buttonS2T == null) {
        break missingId;
      }

      id = R.id.buttonT2S;
      LinearLayout buttonT2S = ViewBindings.findChildViewById(rootView, id);
      if (buttonT2S == null) {
        break missingId;
      }

      id = R.id.fileListView;
      // A view under this id that is not a ListView fails with ClassCastException at this
      // assignment, not with the missing-view error.
      ListView fileListView = ViewBindings.findChildViewById(rootView, id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.frameListFiles;
      FrameLayout frameListFiles = ViewBindings.findChildViewById(rootView, id);
      if (frameListFiles == null) {
        break missingId;
      }

      id = R.id.textNoOfFiles;
      TextView textNoOfFiles = ViewBindings.findChildViewById(rootView, id);
      if (textNoOfFiles == null) {
        break missingId;
      }

      return new ActivityConvertFileBatchBinding((CoordinatorLayout) rootView, buttonAddFile,
          buttonBack, buttonInfo, buttonS2T, buttonT2S, fileListView, frameListFiles, textNoOfFiles);
    }
    // getResourceName gives the package:id/name form, for instance ending in :id/frameListFiles
    // when the frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
