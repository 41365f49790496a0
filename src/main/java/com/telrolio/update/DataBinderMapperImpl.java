/*
 * Data binding mapper for this module. It maps the activity_device_update layout to its binding
 * class, turns that layout's tag into its layout id, turns binding ids into names, and lists the
 * mappers of dependent modules so their layouts resolve as well. Both getDataBinder methods check
 * INTERNAL_LAYOUT_ID_LOOKUP first. A layout that is not listed there returns null, which leaves it
 * to the other mappers.
 */
package com.telrolio.update;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrolio.update.databinding.ActivityDeviceUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDEVICEUPDATE = 1;

  /**
   * Maps a layout resource id to a local index; SparseIntArray returns 0 for missing keys, so
   * local indices start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telrolio.update.R.layout.activity_device_update, LAYOUT_ACTIVITYDEVICEUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout without a root tag cannot be matched, so a known layout id with an untagged view
      // is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEUPDATE: {
          // The tag must match exactly; any other tag raises an IllegalArgumentException that
          // names the received value.
          if ("layout/activity_device_update_0".equals(tag)) {
            return new ActivityDeviceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout returns null here after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags yield 0, the same value returned for a null tag.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
    result.add(new com.telrolio.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the "_all" entry, ahead of the named ids click and vm.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_device_update_0", com.telrolio.update.R.layout.activity_device_update);
    }
  }
}
