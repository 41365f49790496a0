package com.telrolio.zywl.boat;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: ARouter finds its route classes by scanning the installed APK's dex files, which a JVM
 * doesn't have. This shadow answers the same question from the class path, so ARouter.init in App.onCreate
 * registers the routes as it does on a device.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowRouteClassScan {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> out = new HashSet<>();
        String dir = packageName.replace('.', '/');
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                String[] names = new File(f, dir).list();
                if (names == null) continue;
                for (String n : names) {
                    if (n.endsWith(".class")) out.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if (f.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    jar.stream().map(e -> e.getName())
                        .filter(n -> n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0)
                        .forEach(n -> out.add(n.substring(0, n.length() - 6).replace('/', '.')));
                }
            }
        }
        return out;
    }
}
