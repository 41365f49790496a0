/*
 * Fills the route map of group "catchxblack" with two activity routes. Each route is keyed by its
 * full path, and its RouteMeta carries the same path and group. ARouter calls loadInto when the
 * group's routes are first looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "catchxblack", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$catchxblack implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/catchxblack/index", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.catchxblack.ui.activity.CatchXBlackActivity.class, "/catchxblack/index", "catchxblack", null, -1, -2147483648));
    atlas.put("/catchxblack/proindex", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.catchxblack.pro.ui.CatchXProActivity.class, "/catchxblack/proindex", "catchxblack", null, -1, -2147483648));
  }
}
