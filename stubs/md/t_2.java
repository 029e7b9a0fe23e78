package md;

import io.reactivex.SingleSource;

/**
 * Thin name over RxJava 2's {@code SingleSource}, under the name the app's code uses.
 */
public interface t_2<T> extends SingleSource<T> {
}
