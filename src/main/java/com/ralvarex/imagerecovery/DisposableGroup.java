package com.ralvarex.imagerecovery;

public class DisposableGroup extends CompositeDisposable {
}
