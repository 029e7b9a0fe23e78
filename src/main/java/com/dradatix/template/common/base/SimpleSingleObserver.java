package com.dradatix.template.common.base;

import androidx.annotation.NonNull;

import fb.f_2;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import pd.b_2;

/**
 * Single observer with the app's short names: {@code c} on subscribe, {@code d} on success,
 * {@code a} on error (logged).
 */
public class SimpleSingleObserver<T> implements SingleObserver<T> {

    public void a(@NonNull Throwable e) {
        f_2.g("SimpleSingleObserver").g(e, "onError");
    }

    public void c(@NonNull b_2 d) {
    }

    public void d(@NonNull T t) {
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        c(new b_2(d));
    }

    @Override
    public final void onSuccess(@NonNull T t) {
        d(t);
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        a(e);
    }
}
