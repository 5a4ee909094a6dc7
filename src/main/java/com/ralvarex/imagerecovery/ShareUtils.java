/*
 * A builder-style wrapper around one ACTION_SEND intent. The builder takes the activity, MIME type
 * and stream URI. build copies them into a fixed instance, and share launches the system chooser
 * with them.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system share sheet for one stream.
 */
public class ShareUtils {
    private final Activity activity;
    private final String type;
    private final Uri stream;

    private ShareUtils(Builder builder) {
        activity = builder.activity;
        type = builder.type;
        stream = builder.stream;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        // Lets whichever app is chosen read the content URI without holding its own permission to
        // it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Type and stream stay null unless their setters are called, and the intent then carries
         * those nulls.
         */
        private String type;
        private Uri stream;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStream(Uri stream) {
            this.stream = stream;
            return this;
        }

        public ShareUtils build() {
            return new ShareUtils(this);
        }
    }
}
