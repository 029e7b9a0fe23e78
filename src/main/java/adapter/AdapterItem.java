package adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * One row of a list: its layout, its views and how it shows an item.
 */
public interface AdapterItem<T> {
    @LayoutRes
    int getLayoutResId();

    void bindViews(@NonNull View root);

    void handleData(T item, int position);
}
