/*
 * Fills group "social" with two activity routes, the home screen and the agreement screen, each
 * keyed by its full path and tagged with the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "social", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$social implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/social/home", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.social.MainActivity.class, "/social/home", "social", null, -1, -2147483648));
    // Both entries go into one map, so a path that is already present would be replaced rather
    // than duplicated.
    atlas.put("/social/agreement", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.social.ui.startup.ProtocolActivity.class, "/social/agreement", "social", null, -1, -2147483648));
  }
}
