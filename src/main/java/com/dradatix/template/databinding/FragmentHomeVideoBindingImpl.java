/*
 * Binds the video-screen layout to a click listener and a VideoViewModel. Setters and the LiveData
 * change callback set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views whose inputs changed. The view
 * model's isLoading value drives visibility: while it is true the content group shows and the
 * error layout is gone, otherwise the reverse. The click listener is wrapped in one reused
 * ClickListenerWrapper and attached to both the player view and the click mask.
 */
package com.dradatix.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import videoeditor.mvedit.musicvideomaker.R;

public class FragmentHomeVideoBindingImpl extends FragmentHomeVideoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings uses this map to place views that carry ids but no expressions into array
        // slots 5 to 10. Slots 0 to 4 are the views it finds by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbLoading, 5);
        sViewsWithIds.put(R.id.btnPause, 6);
        sViewsWithIds.put(R.id.glTop, 7);
        sViewsWithIds.put(R.id.imgNetworkError, 8);
        sViewsWithIds.put(R.id.tvNetworkTip, 9);
        sViewsWithIds.put(R.id.tvNetworkContent, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public ClickListenerWrapper mClickClickListener;

    public FragmentHomeVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an 11-element array, indices 0 to 10. The second
        // constructor casts each index to the view type the superclass expects, in argument order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentHomeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, which holds
        // viewModel.isLoading.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            );
        // The tags that let mapBindings find these views are cleared once the views have been
        // captured.
        this.groupContent.setTag(null);
        this.layoutNetworkError.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerView.setTag(null);
        this.viewClickMask.setTag(null);
        setRootTag(root);
        // invalidateAll sets flag 0x10, so the first executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because both masks tested in executeBindings, 0x14
                // and 0x19, include 0x10.
                mDirtyFlags = 0x10L;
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
        if (26 == variableId) {
            setTemplate((com.dradatix.template.home.Template) variable);
        }
        else if (5 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((com.dradatix.template.home.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts the template for setVariable but keeps nothing and schedules no rebind.
     */
    public void setTemplate(@Nullable com.dradatix.template.home.Template Template) {
    }
    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x4 marks the listener dirty. notifyPropertyChanged(5) informs observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dradatix.template.home.VideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // fieldId 0 means the LiveData's value changed as a whole. Setting 0x1 makes the next pass
        // re-read isLoading.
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
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass therefore sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClick;
        java.lang.Boolean viewModelIsLoading = null;
        com.dradatix.template.home.VideoViewModel viewModel = mViewModel;
        ClickListenerWrapper clickClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading1 = null;
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;
        int viewModelIsLoadingViewGONEViewVISIBLE1 = 0;

        // 0x14 covers click (0x4) and invalidateAll (0x10). With a null listener
        // clickClickListener stays null, so the listeners on both views are cleared below. The
        // wrapper is created once and then reused.
        if ((dirtyFlags & 0x14L) != 0) {
            if (clickListener != null) {
                if (mClickClickListener == null) {
                    mClickClickListener = new ClickListenerWrapper();
                }
                clickClickListener = mClickClickListener.setValue(clickListener);
            }
        }
        // 0x19 covers isLoading (0x1), viewModel (0x8) and invalidateAll (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.isLoading;
                }
                // Registers the current LiveData, or null, in slot 0 and replaces any earlier one.
                // A new view model's isLoading is then observed, and the old one no longer
                // triggers rebinds.
                updateLiveDataRegistration(0, viewModelIsLoading1);


                if (viewModelIsLoading1 != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoading = viewModelIsLoading1.getValue();
                }


                // safeUnbox turns null into false, so a missing view model or an unset value
                // counts as not loading. Example: viewModel is null, so viewModelIsLoading is
                // null, which unboxes to false; the error layout becomes VISIBLE and the content
                // group GONE.
                viewModelIsLoadingViewGONEViewVISIBLE = ((safeUnbox(viewModelIsLoading)) ? (View.GONE) : (View.VISIBLE));
            if((dirtyFlags & 0x19L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading)) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                viewModelIsLoadingViewGONEViewVISIBLE1 = ((!(safeUnbox(viewModelIsLoading))) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.groupContent.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE1);
            this.layoutNetworkError.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // Both views share one wrapper instance, so a click on either one reaches the same
                // bound listener.
                this.playerView.setOnClickListener(clickClickListener);
                this.viewClickMask.setOnClickListener(clickClickListener);
        }
    }

    // Forwards clicks to the bound click listener.
    public static class ClickListenerWrapper implements View.OnClickListener {
        public View.OnClickListener value;

        /**
         * Returns this only when a listener is given; a null value returns null. executeBindings
         * calls it only with a non-null listener.
         */
        public ClickListenerWrapper setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The call goes to whatever listener the last setValue stored.
            value.onClick(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
