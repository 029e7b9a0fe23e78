/*
 * Shows or hides the watermark overlay based on the view model's state LiveData and the user's VIP
 * status. Setting the view model, or a change in state, sets dirty bits and requests a rebind.
 * executeBindings then re-registers the state LiveData in slot 0, reads its value, and sets the
 * root's visibility. VIP status is read during a pass but not observed, so a change in it appears
 * only at the next rebind.
 */
package com.dradatix.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import vip.VipManager;

import videoeditor.mvedit.musicvideomaker.R;

public class IncludeWaterMarkBindingImpl extends IncludeWaterMarkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgWatermark, 1);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeWaterMarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root, found by its tag; 1 is the watermark image, found through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public IncludeWaterMarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which holds viewModel.state.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask that executeBindings tests, so the first pass
                // recomputes visibility.
                mDirtyFlags = 0x4L;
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
        // Id 29 is the view model; any other id returns false.
        if (29 == variableId) {
            setViewModel((com.dradatix.template.edit.base.BaseEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dradatix.template.edit.base.BaseEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelState, int fieldId) {
        // fieldId 0 means the LiveData's value changed. Setting 0x1 makes the next pass re-read
        // state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatix.template.edit.base.BaseEditViewModel viewModel = mViewModel;
        int viewModelStateViewMboundView0VISIBLEViewMboundView0GONE = 0;
        boolean viewModelStateBooleanValue = false;
        boolean watermarkVisible = false;
        LiveData<Boolean> viewModelState = null;

        // 0x7 covers state (0x1), viewModel (0x2) and invalidateAll (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                }
                // Replaces the slot-0 registration with the current state LiveData, or drops it
                // when the view model is null.
                updateLiveDataRegistration(0, viewModelState);


                // read viewModel.state.getValue()
                viewModelStateBooleanValue = ((viewModelState != null) ? (androidx.databinding.ViewDataBinding.safeUnbox(viewModelState.getValue())) : (false));
            // The 0x10 and 0x8 bits record the true or false branch on the local copy only. The
            // VIP check below runs only when 0x10 is set.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelStateBooleanValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // VipManager.isVip is called only when state is true. Example: state true and not VIP
            // gives watermarkVisible true, so the root is VISIBLE; state true and VIP gives GONE.
            watermarkVisible = !VipManager.isVip();
        }
        // the watermark shows only while the state is true and the user is not VIP
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a null view model leaves viewModelState null. viewModelStateBooleanValue is
            // then false, watermarkVisible ends false, and the root is set to GONE.
            if (!viewModelStateBooleanValue) {
                watermarkVisible = false;
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(watermarkVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            viewModelStateViewMboundView0VISIBLEViewMboundView0GONE = ((watermarkVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility is applied to the root itself, so the whole overlay appears or disappears
            // as one.
            this.mboundView0.setVisibility(viewModelStateViewMboundView0VISIBLEViewMboundView0GONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): viewModel.state.getValue() is false
        flag 4 (0x10L): viewModel.state.getValue() is true
        flag 5 (0x20L): watermark hidden
        flag 6 (0x40L): watermark shown
    flag mapping end*/
}
