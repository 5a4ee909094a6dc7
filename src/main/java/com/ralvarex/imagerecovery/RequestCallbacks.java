/*
 * Holds only the nested GrantedCallback interface, which receives a list of permission strings.
 */
package com.ralvarex.imagerecovery;

import java.util.List;

public interface RequestCallbacks {
    interface GrantedCallback {
        void onGranted(List<String> permissions);
    }
}
