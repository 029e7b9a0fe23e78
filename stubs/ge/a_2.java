package ge;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Thin name over RxJava 2's {@code Schedulers}: {@code c} is io().
 */
public final class a_2 {
    private a_2() {
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}
