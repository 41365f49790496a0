// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the Android Gradle
// plugin generates; no such step runs in this Maven build, and the runtime is not served.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mapper DataBindingUtil uses. It gathers the module mappers by class name, so a module left
 * out of the build is skipped, plus every mapper they list in collectDependencies (each class
 * once), and asks them in order until one knows the layout.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG = "DataBinderMapperImpl";

    /** Modules of this app that have data-binding layouts. */
    private static final String[] MODULE_MAPPERS = {
            "com.telrolio.catchxblack.DataBinderMapperImpl",
            "com.telrolio.catchxfast.DataBinderMapperImpl",
            "com.telrolio.update.DataBinderMapperImpl",
            "com.telrolio.base.DataBinderMapperImpl",
    };

    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    DataBinderMapperImpl() {
        for (String className : MODULE_MAPPERS) {
            try {
                Class<?> mapperClass = Class.forName(className);
                if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                    addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                }
            } catch (ClassNotFoundException e) {
                // The module is not part of this build.
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "unable to create mapper " + className, e);
            }
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
