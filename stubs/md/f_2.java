package md;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import pd.b_2;

/**
 * Thin name over RxJava 2's {@code Flowable}, under the names the app's code uses: {@code s}
 * fromIterable, {@code l} filter, {@code v} map, {@code D} onErrorReturnItem, {@code K}
 * subscribeOn, {@code w} observeOn, {@code f} doOnCancel, {@code g} doOnComplete, {@code i}
 * doOnError, {@code E} subscribe.
 */
public final class f_2<T> {
    private final Flowable<T> flowable;

    private f_2(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public static <T> f_2<T> s(Iterable<? extends T> source) {
        return new f_2<>(Flowable.fromIterable(source));
    }

    public f_2<T> l(Predicate<? super T> predicate) {
        return new f_2<>(flowable.filter(predicate));
    }

    public <R> f_2<R> v(Function<? super T, ? extends R> mapper) {
        return new f_2<>(flowable.map(mapper));
    }

    public f_2<T> D(T item) {
        return new f_2<>(flowable.onErrorReturnItem(item));
    }

    public f_2<T> K(Scheduler scheduler) {
        return new f_2<>(flowable.subscribeOn(scheduler));
    }

    public f_2<T> w(Scheduler scheduler) {
        return new f_2<>(flowable.observeOn(scheduler));
    }

    public f_2<T> f(Action onCancel) {
        return new f_2<>(flowable.doOnCancel(onCancel));
    }

    public f_2<T> g(Action onComplete) {
        return new f_2<>(flowable.doOnComplete(onComplete));
    }

    public f_2<T> i(Consumer<? super Throwable> onError) {
        return new f_2<>(flowable.doOnError(onError));
    }

    public b_2 E() {
        return new b_2(flowable.subscribe());
    }
}
