/*
 * Binds the social_dialog_version_update layout, a CardView root with four text views of differing
 * types. inflate hands the freshly inflated tree to bind. bind looks up tv_no_update, tv_title,
 * tv_update and tv_update_content in that order and throws, naming the first missing one. When all
 * four are found it builds the binding, whose fields stay fixed.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.social.R;

public final class SocialDialogVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvNoUpdate;

  /**
   * Declared as AppCompatTextView while the other text fields use TextView, MyTextView and
   * SmartTextView; each field type must match the view in the layout, or the typed assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final MyTextView tvUpdate;

  @NonNull
  public final SmartTextView tvUpdateContent;

  private SocialDialogVersionUpdateBinding(@NonNull CardView rootView,
      @NonNull TextView tvNoUpdate, @NonNull AppCompatTextView tvTitle,
      @NonNull MyTextView tvUpdate, @NonNull SmartTextView tvUpdateContent) {
    this.rootView = rootView;
    this.tvNoUpdate = tvNoUpdate;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card itself; the manual addView that follows attaches it
    // only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.social_dialog_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialDialogVersionUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // For example, if only tv_update_content is absent, the three earlier lookups succeed, id ends
    // as R.id.tv_update_content, and that name is reported.
    missingId: {
      id = R.id.tv_no_update;
      TextView tvNoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      MyTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      SmartTextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // The root cast to CardView runs last, after all four lookups have succeeded.
      return new SocialDialogVersionUpdateBinding((CardView) rootView, tvNoUpdate, tvTitle,
          tvUpdate, tvUpdateContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
