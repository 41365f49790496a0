/*
 * Binds the social_fragment_about layout to three TextViews, for version, agreement and privacy,
 * under a LinearLayout root. inflate creates the tree and passes the root to bind. bind finds each
 * id in turn, so a binding exists only when all three are present; otherwise it throws with the
 * first missing id's resource name.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_about (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Only bind constructs instances, after its three lookups have succeeded.
   */
  private SocialFragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersion, @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.tvVersion = tvVersion;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent, if any, supplies layout params and addView below
    // attaches it. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.social_fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tv_version, tv_agreement, tv_privacy. A layout missing only tv_privacy
    // passes the first two checks and breaks with id still R.id.tv_privacy.
    missingId: {
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root view has to be a LinearLayout, or the cast throws ClassCastException.
      return new SocialFragmentAboutBinding((LinearLayout) rootView, tvVersion, tvAgreement, tvPrivacy);
    }
    // Entered solely through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
