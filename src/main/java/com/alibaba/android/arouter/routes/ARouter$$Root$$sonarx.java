package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route root of group "sonarx", written as arouter-compiler writes it (the sources carry no @Route annotations).
 */
public class ARouter$$Root$$sonarx implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("sonarx", ARouter$$Group$$sonarx.class);
  }
}
