package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route root of group "pro", written as arouter-compiler writes it (the sources carry no @Route annotations).
 */
public class ARouter$$Root$$pro implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("pro", ARouter$$Group$$pro.class);
  }
}
