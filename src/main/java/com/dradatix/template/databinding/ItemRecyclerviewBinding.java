/*
 * View binding whose root is a RecyclerView. getRoot returns the public rootView field as it has
 * been set.
 */
package com.dradatix.template.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerviewBinding implements ViewBinding {
    @NonNull
    public RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

}
