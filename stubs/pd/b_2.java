package pd;

import io.reactivex.disposables.Disposable;

/**
 * Thin name over RxJava 2's {@code Disposable}.
 */
public final class b_2 {
    final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }

    public void dispose() {
        disposable.dispose();
    }
}
