/*
 * Describes a batch of row changes (type, first position, count; count defaults to 1) and forwards
 * it to a RecyclerView adapter. Only a CHANGED change with a non-negative position notifies; any
 * other leaves the adapter untouched.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A change of a list's rows, applied to its adapter.
 */
public class ItemChange {
    public static final int CHANGED = 3;

    public final int type;
    public final int position;
    public final int count;

    public ItemChange(int type, int position) {
        this(type, position, 1);
    }

    public ItemChange(int type, int position, int count) {
        this.type = type;
        this.position = position;
        this.count = count;
    }

    public void applyTo(RecyclerView.Adapter<?> adapter) {
        if (type == CHANGED && position >= 0) {
            adapter.notifyItemRangeChanged(position, count);
        }
    }
}
