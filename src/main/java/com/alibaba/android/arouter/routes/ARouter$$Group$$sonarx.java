/*
 * Registers the single activity route of group "sonarx" in the map ARouter passes in. The group
 * name given to RouteMeta matches the first path segment, which is how ARouter picks this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "sonarx", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$sonarx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sonarx/index", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.sonarx.ui.SonarMainActivity.class, "/sonarx/index", "sonarx", null, -1, -2147483648));
  }
}
