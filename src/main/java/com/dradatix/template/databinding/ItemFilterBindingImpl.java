/*
 * Binds a filter item to its name label. setFilterItem stores the item, sets flag 0x1 and requests
 * a rebind. executeBindings then reads the item's name as a string resource id and sets the
 * resolved text on tvFilterName. No LiveData is observed, so changes inside the item appear only
 * after setFilterItem or invalidateAll.
 */
package com.dradatix.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import videoeditor.mvedit.musicvideomaker.R;

public class ItemFilterBindingImpl extends ItemFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvFilter, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root and 1 the name text view, both found by tag; 2 is the
        // RecyclerView, found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFilterName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the filter item; any other id returns false.
        if (12 == variableId) {
            setFilterItem((com.dradatix.template.template.filter.FilterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterItem(@Nullable com.dradatix.template.template.filter.FilterItem FilterItem) {
        this.mFilterItem = FilterItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatix.template.template.filter.FilterItem filterItem = mFilterItem;
        java.lang.String filterItemGetUiRootViewContextGetStringFilterItemNameInt0 = null;
        int filterItemName = 0;

        // 0x3 covers filterItem (0x1) and invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                // name is an int passed to Context.getString, so it is treated as a string
                // resource id and resolved with the root view's context.
                if (filterItem != null) {
                    // read filterItem.name
                    filterItemName = filterItem.name;
                }


                // read root.getContext().getString(filterItem.name)
                filterItemGetUiRootViewContextGetStringFilterItemNameInt0 = getRoot().getContext().getString(filterItemName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The binding adapter compares the new text with the current text and skips the update
            // when nothing changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilterName, filterItemGetUiRootViewContextGetStringFilterItemNameInt0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterItem
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
