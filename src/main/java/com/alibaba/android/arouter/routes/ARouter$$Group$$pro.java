package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "pro", written as arouter-compiler writes them; the log list takes the extras that its
 * committed ProLogIndexActivity$$ARouter$$Autowired injector reads.
 */
public class ARouter$$Group$$pro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> params = new HashMap<String, Integer>();
    params.put("mMapType", 3);
    params.put("mDeviceType", 3);
    atlas.put("/pro/proindex", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.catchxblack.pro.ui.ProLogIndexActivity.class, "/pro/proindex", "pro", params, -1, -2147483648));
  }
}
