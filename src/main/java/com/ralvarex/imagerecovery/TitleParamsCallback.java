/*
 * A one-method hook that receives a TitleParams object for the caller to adjust.
 */
package com.ralvarex.imagerecovery;

import com.mylhyl.circledialog.params.TitleParams;

public interface TitleParamsCallback {
    void configure(TitleParams params);
}
