/*
 * Resolves this module's data-binding layouts to their binding classes. A layout resource id is
 * first mapped to a local id of 1 or 2. The root view's tag is then checked against the expected
 * string before the matching BindingImpl is built. Tags map back to layout ids, and binding
 * variable ids map to their names, through two static tables filled in class initialisers. Layouts
 * not found here give null or 0, and collectDependencies returns the library mappers that are
 * consulted as well.
 */
package com.telrolio.catchxfast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxfast.databinding.FastFragmentCatchxOtherSettingBindingImpl;
import com.telrolio.catchxfast.databinding.FastFragmentSettingCatchxBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's two data-binding layouts to their binding classes. Layouts it does not know
 * give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FASTFRAGMENTCATCHXOTHERSETTING = 1;

  private static final int LAYOUT_FASTFRAGMENTSETTINGCATCHX = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fast_fragment_catchx_other_setting, LAYOUT_FASTFRAGMENTCATCHXOTHERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fast_fragment_setting_catchx, LAYOUT_FASTFRAGMENTSETTINGCATCHX);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, fails the check below and falls through to return null;
    // R.layout.fast_fragment_setting_catchx gives 2.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged root throws instead of returning null, so a view that does
      // not match is reported at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FASTFRAGMENTCATCHXOTHERSETTING: {
          // The tag must equal this exact string; any other value for a known layout throws
          // IllegalArgumentException naming the received tag.
          if ("layout/fast_fragment_catchx_other_setting_0".equals(tag)) {
            return new FastFragmentCatchxOtherSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_fragment_catchx_other_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTFRAGMENTSETTINGCATCHX: {
          if ("layout/fast_fragment_setting_catchx_0".equals(tag)) {
            return new FastFragmentSettingCatchxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_fragment_setting_catchx is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for both layouts here the method then returns null,
      // since no binding class is built from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fast_fragment_setting_catchx_0" gives
    // R.layout.fast_fragment_setting_catchx, while the same name without the _0 suffix is not a
    // key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so 3 gives null while 2 gives "vm".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // New mapper objects are built on every call; the capacity of 3 matches the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must stay in step with the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact tag strings compared in getDataBinder, so a changed tag has to be
     * changed in both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fast_fragment_catchx_other_setting_0", com.telrolio.catchxfast.R.layout.fast_fragment_catchx_other_setting);
      sKeys.put("layout/fast_fragment_setting_catchx_0", com.telrolio.catchxfast.R.layout.fast_fragment_setting_catchx);
    }
  }
}
