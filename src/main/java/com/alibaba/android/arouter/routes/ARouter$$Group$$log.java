/*
 * Registers the one activity route of group "log" under "/log/index". The map key and the path
 * inside RouteMeta are the same string, since ARouter looks the route up by that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "log", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$log implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/log/index", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.dronelog.ui.LogIndexActivity.class, "/log/index", "log", null, -1, -2147483648));
  }
}
