/*
 * Holds typed references to the views of the social_activity_home layout, whose root must be a
 * LinearLayout. inflate builds the view tree and hands it to bind, which looks up 28 child ids one
 * after another. The constructor runs only when every lookup succeeds, so each public field is set
 * once and is never null afterwards. If any child is missing, bind throws a NullPointerException
 * naming the first missing resource.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telrolio.base.imageloader.widget.CircleImageView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.social.R;
import com.youth.banner.Banner;

public final class SocialActivityHomeBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot; bind receives it and casts it
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches one id searched in bind, in alphabetical order of field name; a view
   * of another class under the same id fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final MyTextView btnLogin;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CardView flBanner;

  @NonNull
  public final CardView flContainerMap;

  @NonNull
  public final CardView flInfo;

  @NonNull
  public final ImageView ivDroneBadge;

  /**
   * Typed as the base package's CircleImageView, so iv_head in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LinearLayout llDeviceIndicator;

  @NonNull
  public final LinearLayout llUnLogin;

  @NonNull
  public final CardView socialCardview;

  @NonNull
  public final Guideline socialGuideline;

  @NonNull
  public final TextView textSailingCount;

  @NonNull
  public final TextView textSailingMileage;

  @NonNull
  public final TextView textSailingTime;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDroneUpdate;

  @NonNull
  public final TextView tvSailingCount;

  @NonNull
  public final TextView tvSailingMileage;

  @NonNull
  public final TextView tvSailingTime;

  @NonNull
  public final MyTextView tvStart;

  @NonNull
  public final TextView tvTeach;

  @NonNull
  public final TextView tvUserName;

  /**
   * Declared as plain View, so any widget class with id view_to_map satisfies bind.
   */
  @NonNull
  public final View viewToMap;

  @NonNull
  public final ViewPager2 vpDevice;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private SocialActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull MyTextView btnLogin, @NonNull ConstraintLayout clInfo, @NonNull CardView flBanner,
      @NonNull CardView flContainerMap, @NonNull CardView flInfo, @NonNull ImageView ivDroneBadge,
      @NonNull CircleImageView ivHead, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivRight, @NonNull AppCompatImageView ivSetting,
      @NonNull LinearLayout llDeviceIndicator, @NonNull LinearLayout llUnLogin,
      @NonNull CardView socialCardview, @NonNull Guideline socialGuideline,
      @NonNull TextView textSailingCount, @NonNull TextView textSailingMileage,
      @NonNull TextView textSailingTime, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDroneUpdate, @NonNull TextView tvSailingCount,
      @NonNull TextView tvSailingMileage, @NonNull TextView tvSailingTime,
      @NonNull MyTextView tvStart, @NonNull TextView tvTeach, @NonNull TextView tvUserName,
      @NonNull View viewToMap, @NonNull ViewPager2 vpDevice) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnLogin = btnLogin;
    this.clInfo = clInfo;
    this.flBanner = flBanner;
    this.flContainerMap = flContainerMap;
    this.flInfo = flInfo;
    this.ivDroneBadge = ivDroneBadge;
    this.ivHead = ivHead;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSetting = ivSetting;
    this.llDeviceIndicator = llDeviceIndicator;
    this.llUnLogin = llUnLogin;
    this.socialCardview = socialCardview;
    this.socialGuideline = socialGuideline;
    this.textSailingCount = textSailingCount;
    this.textSailingMileage = textSailingMileage;
    this.textSailingTime = textSailingTime;
    this.tvDeviceName = tvDeviceName;
    this.tvDroneUpdate = tvDroneUpdate;
    this.tvSailingCount = tvSailingCount;
    this.tvSailingMileage = tvSailingMileage;
    this.tvSailingTime = tvSailingTime;
    this.tvStart = tvStart;
    this.tvTeach = tvTeach;
    this.tvUserName = tvUserName;
    this.viewToMap = viewToMap;
    this.vpDevice = vpDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching gives the root the parent's layout params while inflate
    // still returns the layout root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.social_activity_home, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw below.
    missingId: {
      // id is reassigned before each lookup, so a break leaves it holding the id that failed; e.g.
      // with banner and btn_login found and cl_info missing, id is R.id.cl_info and the message
      // names cl_info.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MyTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      CardView flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_container_map;
      CardView flContainerMap = ViewBindings.findChildViewById(rootView, id);
      if (flContainerMap == null) {
        break missingId;
      }

      id = R.id.fl_info;
      CardView flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.iv_drone_badge;
      ImageView ivDroneBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivDroneBadge == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_device_indicator;
      LinearLayout llDeviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceIndicator == null) {
        break missingId;
      }

      id = R.id.ll_unLogin;
      LinearLayout llUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (llUnLogin == null) {
        break missingId;
      }

      id = R.id.social_cardview;
      CardView socialCardview = ViewBindings.findChildViewById(rootView, id);
      if (socialCardview == null) {
        break missingId;
      }

      // A Guideline is searched like any other child, so the layout must keep a Guideline with
      // this id.
      id = R.id.social_guideline;
      Guideline socialGuideline = ViewBindings.findChildViewById(rootView, id);
      if (socialGuideline == null) {
        break missingId;
      }

      id = R.id.text_sailing_count;
      TextView textSailingCount = ViewBindings.findChildViewById(rootView, id);
      if (textSailingCount == null) {
        break missingId;
      }

      id = R.id.text_sailing_mileage;
      TextView textSailingMileage = ViewBindings.findChildViewById(rootView, id);
      if (textSailingMileage == null) {
        break missingId;
      }

      id = R.id.text_sailing_time;
      TextView textSailingTime = ViewBindings.findChildViewById(rootView, id);
      if (textSailingTime == null) {
        break missingId;
      }

      // Views are searched in field order, so if several are missing, only the earliest in this
      // sequence is reported; e.g. with tv_device_name and tv_teach both absent, the message names
      // tv_device_name.
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_drone_update;
      TextView tvDroneUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDroneUpdate == null) {
        break missingId;
      }

      id = R.id.tv_sailing_count;
      TextView tvSailingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingCount == null) {
        break missingId;
      }

      id = R.id.tv_sailing_mileage;
      TextView tvSailingMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingMileage == null) {
        break missingId;
      }

      id = R.id.tv_sailing_time;
      TextView tvSailingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingTime == null) {
        break missingId;
      }

      id = R.id.tv_start;
      MyTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_teach;
      TextView tvTeach = ViewBindings.findChildViewById(rootView, id);
      if (tvTeach == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_to_map;
      View viewToMap = ViewBindings.findChildViewById(rootView, id);
      if (viewToMap == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call.
      id = R.id.vp_device;
      ViewPager2 vpDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpDevice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here, after all lookups have passed.
      return new SocialActivityHomeBinding((LinearLayout) rootView, banner, btnLogin, clInfo,
          flBanner, flContainerMap, flInfo, ivDroneBadge, ivHead, ivLeft, ivRight, ivSetting,
          llDeviceIndicator, llUnLogin, socialCardview, socialGuideline, textSailingCount,
          textSailingMileage, textSailingTime, tvDeviceName, tvDroneUpdate, tvSailingCount,
          tvSailingMileage, tvSailingTime, tvStart, tvTeach, tvUserName, viewToMap, vpDevice);
    }
    // Reached only through a break, since the block otherwise returns; the numeric id is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
