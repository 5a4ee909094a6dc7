/*
 * Wraps a file in a content URI through the AndroidX FileProvider registered under the package
 * name plus ".fileprovider".
 */
package com.ralvarex.imagerecovery;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriProvider {

    /** A content URI for a file under the app's cache, served by the app's file provider. */
    public static Uri getUri(File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths the provider
        // is set to share.
        return FileProvider.getUriForFile(AppContext.get(), AppContext.get().getPackageName() + ".fileprovider", file);
    }
}
