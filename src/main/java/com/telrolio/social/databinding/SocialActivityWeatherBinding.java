/*
 * Gives typed, final references to 29 views of the social_activity_weather layout plus its
 * LinearLayout root, so screen code reads widgets from fields instead of searching the view tree
 * each time. Either inflate overload inflates the layout and passes the result to bind. bind looks
 * up each id in a fixed order and only then calls the private constructor. bind can also be used
 * on its own for a view tree inflated elsewhere. Every field is set once in the constructor and
 * never changes, so one instance stays tied to the single tree it was built from, and a missing id
 * stops construction with an exception rather than leaving a null field.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.base.widget.ClearEditText;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.social.R;
import com.telrolio.social.widget.MyNestedScrollView;
import com.telrolio.social.widget.weather.SunView;
import com.telrolio.social.widget.weather.WeatherImageView;
import com.youth.banner.Banner;

public final class SocialActivityWeatherBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot(); the cast in bind requires this root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerIndices;

  /**
   * chartMinutely and chartTide share the AAChartView type but are separate views resolved from
   * different ids.
   */
  @NonNull
  public final AAChartView chartMinutely;

  @NonNull
  public final AAChartView chartTide;

  @NonNull
  public final ClearEditText etSearchMap;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final WeatherImageView ivNowWeatherIcon;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ConstraintLayout llMinutely;

  @NonNull
  public final LinearLayout llOceanTide;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ConstraintLayout mToolbar;

  /**
   * moonView and sunView are both SunView instances, found under the separate ids moon_view and
   * sun_view.
   */
  @NonNull
  public final SunView moonView;

  @NonNull
  public final RecyclerView rlvAddress;

  @NonNull
  public final RecyclerView rlvForecast7;

  @NonNull
  public final RecyclerView rlvForecast72;

  @NonNull
  public final HorizontalScrollView scrollWarning;

  @NonNull
  public final MyNestedScrollView scrollWeather;

  @NonNull
  public final SunView sunView;

  @NonNull
  public final TabLayout tabLayoutTidePoi;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvMoonPhase;

  @NonNull
  public final SmartTextView tvNowAir;

  @NonNull
  public final TextView tvNowFeelLike;

  @NonNull
  public final TextView tvNowTemp;

  @NonNull
  public final TextView tvNowText;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view; the arguments follow the same order as the lookups in bind.
   */
  private SocialActivityWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerIndices, @NonNull AAChartView chartMinutely,
      @NonNull AAChartView chartTide, @NonNull ClearEditText etSearchMap,
      @NonNull AppCompatImageView ivBack, @NonNull WeatherImageView ivNowWeatherIcon,
      @NonNull AppCompatImageView ivSearch, @NonNull ConstraintLayout llMinutely,
      @NonNull LinearLayout llOceanTide, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llWarning, @NonNull ConstraintLayout mToolbar,
      @NonNull SunView moonView, @NonNull RecyclerView rlvAddress,
      @NonNull RecyclerView rlvForecast7, @NonNull RecyclerView rlvForecast72,
      @NonNull HorizontalScrollView scrollWarning, @NonNull MyNestedScrollView scrollWeather,
      @NonNull SunView sunView, @NonNull TabLayout tabLayoutTidePoi, @NonNull TextView tvBig,
      @NonNull TextView tvCancelSearch, @NonNull TextView tvMoonPhase,
      @NonNull SmartTextView tvNowAir, @NonNull TextView tvNowFeelLike,
      @NonNull TextView tvNowTemp, @NonNull TextView tvNowText, @NonNull TextView tvSmall,
      @NonNull TextView tvTitle) {
    // Stores the references as given, so each field aliases a view living in the inflated tree and
    // reflects any later change made to that view.
    this.rootView = rootView;
    this.bannerIndices = bannerIndices;
    this.chartMinutely = chartMinutely;
    this.chartTide = chartTide;
    this.etSearchMap = etSearchMap;
    this.ivBack = ivBack;
    this.ivNowWeatherIcon = ivNowWeatherIcon;
    this.ivSearch = ivSearch;
    this.llMinutely = llMinutely;
    this.llOceanTide = llOceanTide;
    this.llSearch = llSearch;
    this.llWarning = llWarning;
    this.mToolbar = mToolbar;
    this.moonView = moonView;
    this.rlvAddress = rlvAddress;
    this.rlvForecast7 = rlvForecast7;
    this.rlvForecast72 = rlvForecast72;
    this.scrollWarning = scrollWarning;
    this.scrollWeather = scrollWeather;
    this.sunView = sunView;
    this.tabLayoutTidePoi = tabLayoutTidePoi;
    this.tvBig = tvBig;
    this.tvCancelSearch = tvCancelSearch;
    this.tvMoonPhase = tvMoonPhase;
    this.tvNowAir = tvNowAir;
    this.tvNowFeelLike = tvNowFeelLike;
    this.tvNowTemp = tvNowTemp;
    this.tvNowText = tvNowText;
    this.tvSmall = tvSmall;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SocialActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent only supplies layout params for the inflated root.
   */
  @NonNull
  public static SocialActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the return value the layout's own root:
    // LayoutInflater.inflate returns the parent instead when it attaches, and bind needs the
    // inflated root.
    View root = inflater.inflate(R.layout.social_activity_weather, parent, false);
    // Attaching happens before bind, so the view is already in the parent even if bind then throws
    // for a missing id.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id under rootView with ViewBindings.findChildViewById and builds the
   * binding only when all 29 are found. The lookups run in declared order, so the reported id is
   * always the earliest missing one. For example, if banner_indices is found but chart_minutely is
   * not, id still holds R.id.chart_minutely when the block is left and the exception names it,
   * even if later views are missing too.
   */
  @NonNull
  public static SocialActivityWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The labeled block stands in for a deep chain of nested ifs; each break skips the constructor
    // call and falls through to the error path with id unchanged.
    missingId: {
      id = R.id.banner_indices;
      Banner bannerIndices = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndices == null) {
        break missingId;
      }

      id = R.id.chart_minutely;
      AAChartView chartMinutely = ViewBindings.findChildViewById(rootView, id);
      if (chartMinutely == null) {
        break missingId;
      }

      id = R.id.chart_tide;
      AAChartView chartTide = ViewBindings.findChildViewById(rootView, id);
      if (chartTide == null) {
        break missingId;
      }

      id = R.id.et_search_map;
      ClearEditText etSearchMap = ViewBindings.findChildViewById(rootView, id);
      if (etSearchMap == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_now_weather_icon;
      WeatherImageView ivNowWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNowWeatherIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_minutely;
      ConstraintLayout llMinutely = ViewBindings.findChildViewById(rootView, id);
      if (llMinutely == null) {
        break missingId;
      }

      id = R.id.ll_ocean_tide;
      LinearLayout llOceanTide = ViewBindings.findChildViewById(rootView, id);
      if (llOceanTide == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_warning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      ConstraintLayout mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.moon_view;
      SunView moonView = ViewBindings.findChildViewById(rootView, id);
      if (moonView == null) {
        break missingId;
      }

      id = R.id.rlv_address;
      RecyclerView rlvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlvAddress == null) {
        break missingId;
      }

      id = R.id.rlv_forecast7;
      RecyclerView rlvForecast7 = ViewBindings.findChildViewById(rootView, id);
      if (rlvForecast7 == null) {
        break missingId;
      }

      id = R.id.rlv_forecast72;
      RecyclerView rlvForecast72 = ViewBindings.findChildViewById(rootView, id);
      if (rlvForecast72 == null) {
        break missingId;
      }

      id = R.id.scroll_warning;
      HorizontalScrollView scrollWarning = ViewBindings.findChildViewById(rootView, id);
      if (scrollWarning == null) {
        break missingId;
      }

      id = R.id.scroll_weather;
      MyNestedScrollView scrollWeather = ViewBindings.findChildViewById(rootView, id);
      if (scrollWeather == null) {
        break missingId;
      }

      id = R.id.sun_view;
      SunView sunView = ViewBindings.findChildViewById(rootView, id);
      if (sunView == null) {
        break missingId;
      }

      id = R.id.tabLayout_tide_poi;
      TabLayout tabLayoutTidePoi = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTidePoi == null) {
        break missingId;
      }

      id = R.id.tv_big;
      TextView tvBig = ViewBindings.findChildViewById(rootView, id);
      if (tvBig == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_moonPhase;
      TextView tvMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvMoonPhase == null) {
        break missingId;
      }

      id = R.id.tv_now_air;
      SmartTextView tvNowAir = ViewBindings.findChildViewById(rootView, id);
      if (tvNowAir == null) {
        break missingId;
      }

      id = R.id.tv_now_feel_like;
      TextView tvNowFeelLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNowFeelLike == null) {
        break missingId;
      }

      id = R.id.tv_now_temp;
      TextView tvNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTemp == null) {
        break missingId;
      }

      id = R.id.tv_now_text;
      TextView tvNowText = ViewBindings.findChildViewById(rootView, id);
      if (tvNowText == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded, so a root that passes
      // all lookups but has another type fails here with ClassCastException, not with the
      // missing-id message.
      return new SocialActivityWeatherBinding((LinearLayout) rootView, bannerIndices, chartMinutely,
          chartTide, etSearchMap, ivBack, ivNowWeatherIcon, ivSearch, llMinutely, llOceanTide,
          llSearch, llWarning, mToolbar, moonView, rlvAddress, rlvForecast7, rlvForecast72,
          scrollWarning, scrollWeather, sunView, tabLayoutTidePoi, tvBig, tvCancelSearch,
          tvMoonPhase, tvNowAir, tvNowFeelLike, tvNowTemp, tvNowText, tvSmall, tvTitle);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry form, for example
    // a name ending in id/chart_minutely, so the message identifies the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field; nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
