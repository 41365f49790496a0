/*
 * Binds the social_activity_teach_video layout, whose FrameLayout root must contain a VideoView
 * with id player. inflate builds the tree and bind performs the single lookup. It either returns
 * the binding or throws with the missing id's resource name.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * View binding of social_activity_teach_video (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialActivityTeachVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView player;

  /**
   * Called only from bind once the player lookup has succeeded.
   */
  private SocialActivityTeachVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityTeachVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityTeachVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only lends layout params; addView attaches when
    // asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.social_activity_teach_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityTeachVideoBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the break below can only fire for R.id.player.
    missingId: {
      id = R.id.player;
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a FrameLayout.
      return new SocialActivityTeachVideoBinding((FrameLayout) rootView, player);
    }
    // Reached only when the player is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
