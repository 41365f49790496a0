/*
 * Binds the views of R.layout.activity_sonar_manual: a ConstraintLayout root holding a PDFView and
 * a Button. Inflate creates the tree and hands the root to bind. Bind resolves both children by
 * id, checking pdf_view first and tvQuit second, and only then builds the instance through the
 * private constructor.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.telrolio.sonarx.R;

public final class ActivitySonarManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final Button tvQuit;

  private ActivitySonarManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull Button tvQuit) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySonarManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySonarManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps root as the inflated layout's own root,
    // which bind requires. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sonar_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySonarManualBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Because this check runs after pdf_view, a layout lacking both views reports pdf_view, and
      // one lacking only tvQuit reports tvQuit.
      id = R.id.tvQuit;
      Button tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a non-ConstraintLayout root throws
      // ClassCastException, not the missing-view message.
      return new ActivitySonarManualBinding((ConstraintLayout) rootView, pdfView, tvQuit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
