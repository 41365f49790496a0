/*
 * Fills the route map of group "catchxfast" with its single activity route, keyed by full path.
 * The null argument means this route declares no typed extras, unlike routes that pass a map of
 * parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Routes of group "catchxfast", written as arouter-compiler writes them.
 */
public class ARouter$$Group$$catchxfast implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/catchxfast/index", RouteMeta.build(RouteType.ACTIVITY, com.telrolio.catchxfast.ui.activity.CatchtxFastActivity.class, "/catchxfast/index", "catchxfast", null, -1, -2147483648));
  }
}
