/*
 * Resolves the data-binding class for six layouts of this module. A layout resource id is first
 * mapped to a local constant. The root view's tag is then checked against the expected layout tag,
 * and the matching binding class is constructed. Two static lookups let the runtime translate in
 * the other directions: tag strings to layout ids, and variable ids to names. collectDependencies
 * names four other mappers to be combined with this one.
 */
package com.telrolio.catchxblack;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxblack.databinding.CatchxBlackActivityCatchxBlackBindingImpl;
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentCatchxOtherSettingBindingImpl;
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentLogMapBindingImpl;
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSettingCatchxBindingImpl;
import com.telrolio.catchxblack.databinding.ProFragmentSettingBindingImpl;
import com.telrolio.catchxblack.databinding.ProFragmentSettingOtherBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 so that 0, which SparseIntArray.get returns for a missing key,
   * can mean an unknown layout.
   */
  private static final int LAYOUT_CATCHXBLACKACTIVITYCATCHXBLACK = 1;

  private static final int LAYOUT_CATCHXBLACKFRAGMENTCATCHXOTHERSETTING = 2;

  private static final int LAYOUT_CATCHXBLACKFRAGMENTLOGMAP = 3;

  private static final int LAYOUT_CATCHXBLACKFRAGMENTSETTINGCATCHX = 4;

  private static final int LAYOUT_PROFRAGMENTSETTING = 5;

  private static final int LAYOUT_PROFRAGMENTSETTINGOTHER = 6;

  /**
   * Keyed by generated resource id and filled once in the static block below; the capacity of 6
   * matches the six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catchx_black_activity_catchx_black, LAYOUT_CATCHXBLACKACTIVITYCATCHXBLACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catchx_black_fragment_catchx_other_setting, LAYOUT_CATCHXBLACKFRAGMENTCATCHXOTHERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catchx_black_fragment_log_map, LAYOUT_CATCHXBLACKFRAGMENTLOGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catchx_black_fragment_setting_catchx, LAYOUT_CATCHXBLACKFRAGMENTSETTINGCATCHX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_setting, LAYOUT_PROFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_setting_other, LAYOUT_PROFRAGMENTSETTINGOTHER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id from another module is absent, get yields 0, and the method falls
    // through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CATCHXBLACKACTIVITYCATCHXBLACK: {
          // equals is called on the constant string, so a tag of any other type simply fails the
          // match and reaches the throw.
          if ("layout/catchx_black_activity_catchx_black_0".equals(tag)) {
            return new CatchxBlackActivityCatchxBlackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catchx_black_activity_catchx_black is invalid. Received: " + tag);
        }
        case  LAYOUT_CATCHXBLACKFRAGMENTCATCHXOTHERSETTING: {
          if ("layout/catchx_black_fragment_catchx_other_setting_0".equals(tag)) {
            return new CatchxBlackFragmentCatchxOtherSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catchx_black_fragment_catchx_other_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_CATCHXBLACKFRAGMENTLOGMAP: {
          if ("layout/catchx_black_fragment_log_map_0".equals(tag)) {
            return new CatchxBlackFragmentLogMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catchx_black_fragment_log_map is invalid. Received: " + tag);
        }
        case  LAYOUT_CATCHXBLACKFRAGMENTSETTINGCATCHX: {
          if ("layout/catchx_black_fragment_setting_catchx_0".equals(tag)) {
            return new CatchxBlackFragmentSettingCatchxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catchx_black_fragment_setting_catchx is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTSETTING: {
          if ("layout/pro_fragment_setting_0".equals(tag)) {
            return new ProFragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTSETTINGOTHER: {
          if ("layout/pro_fragment_setting_other_0".equals(tag)) {
            return new ProFragmentSettingOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_setting_other is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
    result.add(new com.telrolio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when first accessed; its entries must stay in step with
   * the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Tag-to-layout table, also in a holder class. Each key must equal the tag string checked in
   * getDataBinder for the same layout, or getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/catchx_black_activity_catchx_black_0", com.telrolio.catchxblack.R.layout.catchx_black_activity_catchx_black);
      sKeys.put("layout/catchx_black_fragment_catchx_other_setting_0", com.telrolio.catchxblack.R.layout.catchx_black_fragment_catchx_other_setting);
      sKeys.put("layout/catchx_black_fragment_log_map_0", com.telrolio.catchxblack.R.layout.catchx_black_fragment_log_map);
      sKeys.put("layout/catchx_black_fragment_setting_catchx_0", com.telrolio.catchxblack.R.layout.catchx_black_fragment_setting_catchx);
      sKeys.put("layout/pro_fragment_setting_0", com.telrolio.catchxblack.R.layout.pro_fragment_setting);
      sKeys.put("layout/pro_fragment_setting_other_0", com.telrolio.catchxblack.R.layout.pro_fragment_setting_other);
    }
  }
}
