// Stand-in for XXPermissions (com.github.getActivity:XXPermissions 18.x, JitPack only, not served
// by Maven Central).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission requests: XXPermissions.with(host).permission(...).request(callback).
 * Permissions already held are reported at once; the others are asked for through the activity's
 * result registry, and the answer is split into onGranted / onDenied.
 */
public final class XXPermissions {
    private static final AtomicInteger sNextRequestKey = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(String[]... permissions) {
        for (String[] group : permissions) {
            permission(Arrays.asList(group));
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Asks for the permissions added so far. Granted ones go to onGranted, refused ones to
     * onDenied; a request from a context that is not a ComponentActivity can only report.
     */
    public void request(final OnPermissionCallback callback) {
        final List<String> permissions = new ArrayList<>(mPermissions);
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedOne(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        final Activity activity = findActivity(mContext);
        if (!(activity instanceof ComponentActivity)) {
            dispatchResult(activity, permissions, callback);
            return;
        }
        final ComponentActivity host = (ComponentActivity) activity;
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = host.getActivityResultRegistry().register(
                "XXPermissions#" + sNextRequestKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    dispatchResult(host, permissions, callback);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private void dispatchResult(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGrantedOne(mContext, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, activity != null && isPermanentDenied(activity, denied));
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    private static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && isAndroid12Bluetooth(permission)) {
            // Before Android 12 these are install-time permissions.
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isAndroid12Bluetooth(String permission) {
        return Permission.BLUETOOTH_SCAN.equals(permission)
                || Permission.BLUETOOTH_CONNECT.equals(permission)
                || Permission.BLUETOOTH_ADVERTISE.equals(permission);
    }

    /**
     * True when one of permissions is refused and the system will no longer show its dialog
     * (the user chose "don't ask again").
     */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        return isPermanentDenied(activity, Arrays.asList(permissions));
    }

    private static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    public static void startPermissionActivity(Context context, String[]... permissions) {
        startPermissionActivity(context, flatten(permissions));
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = appDetailsIntent(context);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Fragment fragment, String... permissions) {
        startPermissionActivity(fragment, Arrays.asList(permissions));
    }

    public static void startPermissionActivity(Fragment fragment, String[]... permissions) {
        startPermissionActivity(fragment, flatten(permissions));
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        fragment.startActivity(appDetailsIntent(fragment.requireContext()));
    }

    private static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static List<String> flatten(String[]... groups) {
        List<String> result = new ArrayList<>();
        for (String[] group : groups) {
            Collections.addAll(result, group);
        }
        return result;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
