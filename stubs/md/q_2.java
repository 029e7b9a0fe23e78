package md;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Thin name over RxJava 2's {@code Single}, under the names the app's code uses: {@code s} zip,
 * {@code i} just, {@code b} create, {@code j} map, {@code g} flatMap, {@code c} delay, {@code p}
 * subscribeOn, {@code k} observeOn, {@code a} subscribe.
 */
public final class q_2<T> implements t_2<T> {
    private final Single<T> single;

    private q_2(Single<T> single) {
        this.single = single;
    }

    public static <A, B, R> q_2<R> s(t_2<A> first, t_2<B> second,
            BiFunction<? super A, ? super B, ? extends R> zipper) {
        return new q_2<>(Single.zip(first, second, zipper));
    }

    public static <T> q_2<T> i(T item) {
        return new q_2<>(Single.just(item));
    }

    public static <T> q_2<T> b(Consumer<r_2<T>> source) {
        return new q_2<>(Single.create(emitter -> source.accept(new r_2<>(emitter))));
    }

    public <R> q_2<R> j(Function<? super T, ? extends R> mapper) {
        return new q_2<>(single.map(mapper));
    }

    public <R> q_2<R> g(Function<? super T, ? extends t_2<? extends R>> mapper) {
        return new q_2<>(single.flatMap(mapper));
    }

    public q_2<T> c(long time, TimeUnit unit) {
        return new q_2<>(single.delay(time, unit));
    }

    public q_2<T> p(Scheduler scheduler) {
        return new q_2<>(single.subscribeOn(scheduler));
    }

    public q_2<T> k(Scheduler scheduler) {
        return new q_2<>(single.observeOn(scheduler));
    }

    public void a(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
