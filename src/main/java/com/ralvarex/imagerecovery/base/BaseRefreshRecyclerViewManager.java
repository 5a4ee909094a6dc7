/*
 * Raw-typed abstract list manager; its protected constructor passes a null View to the View-based
 * constructor.
 */
package com.ralvarex.imagerecovery.base;

import android.view.View;

/**
 * BaseRefreshRecyclerViewManager
 **/
public abstract class BaseRefreshRecyclerViewManager extends BaseRecyclerViewManager {
    protected BaseRefreshRecyclerViewManager() {
        super((View) null);
    }

}
