/*
 * Base data-binding class for a filter item layout. It keeps the filter-name text view and a
 * bindable FilterItem, which the subclass turns into the label text. The constructor also receives
 * a RecyclerView, which it does not store.
 */
package com.dradatix.template.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatix.template.template.filter.FilterItem;

public abstract class ItemFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvFilterName;

    @Bindable
    public FilterItem mFilterItem;

    public ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvFilter, TextView tvFilterName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFilterName = tvFilterName;
    }

}
