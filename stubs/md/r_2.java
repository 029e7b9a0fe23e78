package md;

import io.reactivex.SingleEmitter;

/**
 * Thin name over RxJava 2's {@code SingleEmitter}: {@code d} is onSuccess.
 */
public final class r_2<T> {
    private final SingleEmitter<T> emitter;

    r_2(SingleEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void d(T value) {
        emitter.onSuccess(value);
    }
}
