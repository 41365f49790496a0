package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route root of group "catchxblack", written as arouter-compiler writes it (the sources carry no @Route annotations).
 */
public class ARouter$$Root$$catchxblack implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("catchxblack", ARouter$$Group$$catchxblack.class);
  }
}
