/*
 * Requests Android runtime permissions through PermissionUtils and reports the outcome to a
 * PermissionListener. The show…Dialog methods first display a PermissionTransferUI explanation
 * screen. Once that screen's callback reports a grant, they call the matching request method. Each
 * request method builds a map from permission name to display label and skips the system request
 * when everything is already granted. On denial it passes the distinct labels of the refused
 * permissions to the listener. The storage-and-camera flow and the storage-only flow share this
 * logic and differ only in the permissions placed in the map.
 */
package com.ralvarex.imagerecovery;

import android.Manifest;
import android.app.Activity;
import android.app.ui.PermissionTransferUI;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionRequester {

    /**
     * Runs the given action immediately on the calling thread.
     */
    public static void proceed(NextAction nextAction) {
        nextAction.onNext();
    }

    public static void requestStorageAndCamera(final PermissionListener listener) {
        final HashMap<String, String> labels = new HashMap<>();
        labels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限");
        labels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限");
        labels.put(Manifest.permission.CAMERA, "摄像机权限");
        // The array comes from the map's keys, so its order follows HashMap iteration rather than
        // insertion order; here it holds three names.
        final String[] permissions = labels.keySet().toArray(new String[]{});

        // When all permissions are already granted, onSuccess is called synchronously and no
        // system prompt is shown.
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    // onSuccess fires only when every requested permission was granted, for
                    // example 3 of 3. A partial grant reports nothing here and leaves reporting to
                    // onDenied.
                    if (permissionsGranted.size() == permissions.length) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    if (listener != null) {
                        // Ordinary denials take priority: if any exist, permanently denied ones
                        // are not reported, so the listener gets at most one onDenied call.
                        if (permissionsDenied.size() > 0) {
                            listener.onDenied(mapLabels(labels, permissionsDenied));
                        } else if (permissionsDeniedForever.size() > 0) {
                            listener.onDenied(mapLabels(labels, permissionsDeniedForever));
                        }
                    }
                }
            }).request();
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Raw-typed forwarder used by the callbacks; it passes straight to mapDistinctLabels.
     */
    public static List mapLabels(HashMap labels, List permissions) {
        return mapDistinctLabels(labels,permissions);
    }

    public static List<String> mapDistinctLabels(final HashMap<String, String> labels, List<String> permissions) {
        //过滤重复
        List<String> descriptions = new ArrayList<>();
        for (String permission : permissions) {
            // Both storage permissions map to the same label, so denying read and write yields a
            // single entry. A permission that is not in the map adds one null entry.
            if (!descriptions.contains(labels.get(permission))) {
                descriptions.add(labels.get(permission));
            }
        }
        return descriptions;
    }

    /**
     * Same flow as requestStorageAndCamera, for the two storage permissions only; the onGranted
     * check expects both of them to be granted.
     */
    public static void requestStorage(final PermissionListener listener) {
        final HashMap<String, String> labels = new HashMap<>();
        labels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限");
        labels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限");
        final String[] permissions = labels.keySet().toArray(new String[]{});

        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    if (permissionsGranted.size() == permissions.length) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    if (listener != null) {
                        if (permissionsDenied.size() > 0) {
                            listener.onDenied(mapLabels(labels, permissionsDenied));
                        } else if (permissionsDeniedForever.size() > 0) {
                            listener.onDenied(mapLabels(labels, permissionsDeniedForever));
                        }
                    }
                }
            }).request();
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public static void showCameraPermissionDialog(Activity context, final PermissionListener listener) {
        // The permissions listed here mirror those requested by requestStorageAndCamera. The
        // callback only starts the real request and does not notify the listener itself.
        PermissionTransferUI.show(context, new PermissionTransferUI.PtVO().setTitle("选择照片").setiImageTintColor(R.color.xmta_orange).setContent("温馨提醒：为了从图库里面和拍照方式选择照片，需要您授权存储和相机权限~\n\n\n\n").setCancel("返回").setOk("前去授权"), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new RequestCallbacks.GrantedCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                requestStorageAndCamera(listener);
            }
        });
    }


    public static void showStoragePermissionDialog(Activity activity, final PermissionListener listener) {
        PermissionTransferUI.show(activity, new PermissionTransferUI.PtVO().setTitle("选择照片").setiImageTintColor(R.color.xmta_orange).setContent("温馨提醒：为了正常使用此功能，需要您授权存储权限哦~\n\n\n\n").setCancel("返回").setOk("前去授权"), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RequestCallbacks.GrantedCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                requestStorage(listener);
            }
        });
    }

}
