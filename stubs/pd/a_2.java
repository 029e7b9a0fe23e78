package pd;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Thin name over RxJava 2's {@code CompositeDisposable}: {@code a} is add.
 */
public final class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void a(b_2 disposable) {
        disposables.add(disposable.disposable);
    }

    public void dispose() {
        disposables.dispose();
    }
}
