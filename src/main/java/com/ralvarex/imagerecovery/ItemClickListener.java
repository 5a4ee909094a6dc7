package com.ralvarex.imagerecovery;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface ItemClickListener extends OnItemClickListener {
}
