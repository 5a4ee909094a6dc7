package com.ralvarex.imagerecovery;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageRequests {

    /** Glide's requests for the context. */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
