package com.dradatix.template.common.base;

import androidx.annotation.NonNull;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Single observer that does nothing on subscribe and on success, and logs an error.
 */
public class SimpleSingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Timber.tag("SimpleSingleObserver").e(e, "onError");
    }
}
