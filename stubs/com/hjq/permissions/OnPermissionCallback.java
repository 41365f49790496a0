// Stand-in for XXPermissions (com.github.getActivity:XXPermissions 18.x, JitPack only, not served
// by Maven Central).
package com.hjq.permissions;

import java.util.List;

/**
 * Result of XXPermissions.request. onGranted gets the granted permissions (all = every requested
 * one was granted); onDenied gets the refused ones (never = at least one of them is refused for
 * good, so only the settings page can grant it).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
