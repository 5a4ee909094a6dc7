/*
 * Declares one factory method that builds a RecoveryResult from a Context and a RecoveryConfig.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ProcessorFactory {

    @NonNull
    RecoveryResult create(@NonNull Context context, @NonNull RecoveryConfig config);



}
