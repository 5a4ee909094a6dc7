/*
 * Declares a cancel and isCancelled pair, plus a nested callback for the three outcomes of a Glide
 * data fetch: data ready (the data may be null), failure with an exception, or data cleared.
 */
package com.ralvarex.imagerecovery;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface CancelableRequest {
    void cancel();

    boolean isCancelled();

    interface FetchCallback {

        void onDataReady(Key key, @Nullable Object data,
                         DataFetcher<?> fetcher, DataSource dataSource, Key attempted);

        void onDataFailed(Key key, Exception e,
                          DataFetcher<?> fetcher, DataSource dataSource);

        void onDataCleared();

    }
}
