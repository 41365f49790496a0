/*
 * Adds the one activity route of group "update" to the given map, keyed by "/update/index".
 * loadInto only puts into the map, so calling it twice still leaves one entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "update", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$update implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/update/index", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.update.ui.activity.DevicesActivity.class, "/update/index", "update", null, -1, -2147483648));
  }
}
