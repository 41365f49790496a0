package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route root of group "update", written as arouter-compiler writes it (the sources carry no @Route annotations).
 */
public class ARouter$$Root$$update implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("update", ARouter$$Group$$update.class);
  }
}
