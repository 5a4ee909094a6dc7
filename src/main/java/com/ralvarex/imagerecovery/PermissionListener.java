/*
 * A two-way result callback: onSuccess carries nothing, and onDenied carries a list of permission
 * names.
 */
package com.ralvarex.imagerecovery;

import java.util.List;

public interface PermissionListener {
    void onSuccess();

    /** Receives the names of the denied permissions. */
    void onDenied(List<String> permissionsDeniedForever);
}
