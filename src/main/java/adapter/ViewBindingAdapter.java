package adapter;

import android.view.View;
import android.widget.ImageButton;

/**
 * Binding helpers used by the generated bindings.
 */
public final class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    public static void setBoundImageButtonSrc(ImageButton button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
