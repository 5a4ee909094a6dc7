package com.ralvarex.imagerecovery;

public interface DisposableItem extends Disposable {
}
