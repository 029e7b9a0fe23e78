/*
 * Implements the choose screen binding by tracking what changed in a bit set and then updating
 * only the affected views in executeBindings. Setters and LiveData changes set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under a lock, reads the view
 * model's selectedCount, currentAlbum and albumListVisible LiveData together with its chooseCount,
 * edit-mode and limit state, and then updates the buttons, the count text, the album list and the
 * content group. The three LiveData are registered in slots 0 to 2, and their changes come back
 * through onFieldChange. Low bits: 0x1 selectedCount, 0x2 currentAlbum, 0x4 albumListVisible, 0x8
 * click, 0x10 viewModel, 0x20 everything.
 */
package com.dradatix.template.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.ViewBindingAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dradatix.template.choose.ChooseViewModel;
import com.dradatix.template.choose.MediaAlbum;

import videoeditor.mvedit.musicvideomaker.R;

public class FragmentChooseBindingImpl extends FragmentChooseBinding {

    /**
     * There are no included layouts, so mapBindings resolves every view from this class's tables
     * and the views' tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding expressions, mapped to slots 10 to 18 of the bindings array;
     * slots 0 to 9 come from the views' layout tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spaceToolbar, 10);
        sViewsWithIds.put(R.id.layoutNameRoot, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.vpMedia, 13);
        sViewsWithIds.put(R.id.pbLoading, 14);
        sViewsWithIds.put(R.id.rvChooseMedia, 15);
        sViewsWithIds.put(R.id.fgPreview, 16);
        sViewsWithIds.put(R.id.pbWait, 17);
        sViewsWithIds.put(R.id.groupWait, 18);
    }
    // listeners
    public ClickListenerWrapper clickWrapper;

    /**
     * 19 is the size of the bindings array, covering slots 0 to 18.
     */
    public FragmentChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The casts fix which slot holds which view, so the slot numbers here must agree with
     * sViewsWithIds and the layout's tags.
     */
    public FragmentChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[6]
            , (FragmentContainerView) bindings[16]
            , (Group) bindings[7]
            , (Group) bindings[18]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (ContentLoadingProgressBar) bindings[14]
            , (ContentLoadingProgressBar) bindings[17]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[15]
            , (Space) bindings[10]
            , (TabLayout) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[9]
            , (ViewPager2) bindings[13]
            );
        // Clears the tags that mapBindings used to find these views.
        this.btnBack.setTag(null);
        this.btnNext.setTag(null);
        this.btnConfirm.setTag(null);
        this.groupContent.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutNameRoot.setTag(null);
        this.rvAlbum.setTag(null);
        this.tvSelectedCount.setTag(null);
        this.tvAlbumName.setTag(null);
        this.viewOverlay.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it, which replaces the all-ones start value;
                // 0x20 is part of every mask tested in executeBindings, so the next pass
                // recomputes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including before the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 routes to setClick and 29 to setViewModel, the same ids those setters pass to
     * notifyPropertyChanged; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else if (29 == variableId) {
            setViewModel((ChooseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x8, which only the click mask 0x28 tests, so the pass rewires the listeners without
     * recomputing view model values.
     */
    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Marks 0x10, which every view model mask includes, so a new view model recomputes all its
     * values and moves the LiveData registrations to its fields.
     */
    @Override
    public void setViewModel(@Nullable ChooseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // selectedCount, 1 currentAlbum, 2 albumListVisible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentAlbum((MutableLiveData<MediaAlbum>) object, fieldId);
            case 2 :
                return onChangeViewModelAlbumListVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelectedCount(MutableLiveData<Integer> ViewModelSelectedCount, int fieldId) {
        // A LiveData reports changes with fieldId 0; returning true makes the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCurrentAlbum(MutableLiveData<MediaAlbum> ViewModelCurrentAlbum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAlbumListVisible(MutableLiveData<Boolean> ViewModelAlbumListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets new bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditMode = false;
        LiveData<Integer> viewModelSelectedCount = null;
        String tvSelectedCountAndroidStringMediaSelectedCountViewModelSelectedCountViewModelChooseCount = null;
        int viewModelEditModeViewGroupGONEViewGroupVISIBLE = 0;
        LiveData<MediaAlbum> viewModelCurrentAlbum = null;
        MediaAlbum viewModelCurrentAlbumValue = null;
        Integer viewModelSelectedCountValue = null;
        int viewModelAlbumListVisibleViewVISIBLEViewGONE = 0;
        View.OnClickListener clickViewOnClick = mClick;
        int viewModelChooseCount = 0;
        boolean viewModelChooseCountAboveZero = false;
        String viewModelCurrentAlbumName = null;
        boolean viewModelAllChosen = false;
        ChooseViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelAlbumListVisible = null;
        boolean viewModelLimitReached = false;
        View.OnClickListener clickListener = null;
        boolean viewModelAlbumListVisibleBoolean0 = false;
        boolean confirmEnabled = false;

        // 0x28 means the click listener changed or a full pass is due.
        if ((dirtyFlags & 0x28L) != 0) {
            // read click == null ? null : (click::onClick)
            clickListener = ((clickViewOnClick) == (null)) ? (null) : ((clickWrapper == null) ? (clickWrapper = new ClickListenerWrapper()) : clickWrapper).withListener(clickViewOnClick);
        }
        // 0x37 covers any view model input or a full pass; bits above 0x20 are set only on the
        // local copy and record which branch was taken.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.selectedCount
                    viewModelSelectedCount = ((viewModel) != (null)) ? viewModel.selectedCount : null;
                    // read viewModel.chooseCount
                    viewModelChooseCount = ((viewModel) != (null)) ? viewModel.getChooseCount() : 0;

                    // Observes the current selectedCount in slot 0 and replaces any earlier
                    // registration; a null LiveData clears the slot.
                    updateLiveDataRegistration(0, viewModelSelectedCount);


                    // read viewModel.selectedCount.getValue()
                    viewModelSelectedCountValue = (viewModelSelectedCount != null) ? viewModelSelectedCount.getValue() : null;
                    // read viewModel.chooseCount > 0
                    viewModelChooseCountAboveZero = (viewModelChooseCount) > (0);

                    // 0x80 marks chooseCount above zero and gates the all-chosen test below.
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelChooseCountAboveZero) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // read @string/media_selected_count(viewModelSelectedCountValue,viewModelChooseCount)
                    tvSelectedCountAndroidStringMediaSelectedCountViewModelSelectedCountViewModelChooseCount = tvSelectedCount.getResources().getString(R.string.media_selected_count, viewModelSelectedCountValue, viewModelChooseCount);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.currentAlbum
                    viewModelCurrentAlbum = ((viewModel) != (null)) ? viewModel.currentAlbum : null;

                    updateLiveDataRegistration(1, viewModelCurrentAlbum);


                    // read viewModel.currentAlbum.getValue()
                    viewModelCurrentAlbumValue = ((viewModelCurrentAlbum) != (null)) ? viewModelCurrentAlbum.getValue() : null;
                    // read viewModel.currentAlbum.getValue().name
                    viewModelCurrentAlbumName = ((viewModelCurrentAlbumValue) != (null)) ? viewModelCurrentAlbumValue.name : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.albumListVisible
                    viewModelAlbumListVisible = ((viewModel) != (null)) ? viewModel.albumListVisible : null;

                    updateLiveDataRegistration(2, viewModelAlbumListVisible);


                    // read safeUnbox(viewModel.albumListVisible.getValue())
                    viewModelAlbumListVisibleBoolean0 = ViewDataBinding.safeUnbox((viewModelAlbumListVisible != null) ? viewModelAlbumListVisible.getValue() : null);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelAlbumListVisibleBoolean0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read safeUnbox(viewModel.albumListVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAlbumListVisibleViewVISIBLEViewGONE = ((viewModelAlbumListVisibleBoolean0) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    // read viewModel.editMode
                    isEditMode = ((viewModel) != (null)) ? viewModel.isEditMode() : false;
                if((dirtyFlags & 0x30L) != 0) {
                    if(isEditMode) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read editMode ? View.GONE : View.VISIBLE
                    viewModelEditModeViewGroupGONEViewGroupVISIBLE = ((isEditMode) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // read safeUnbox(viewModel.selectedCount.getValue()) == viewModel.chooseCount
        viewModelAllChosen = ((dirtyFlags & 0x80L) != 0) && ViewDataBinding.safeUnbox(viewModelSelectedCountValue) == (viewModelChooseCount);

        // Confirm is enabled when chooseCount is above zero and the selected count, with null read
        // as 0, equals it; otherwise isLimitReached decides, and it is read only when 0x1000 is
        // set and a view model exists. Example: chooseCount 3 with 3 selected enables it; 2
        // selected or chooseCount 0 leaves it to isLimitReached; no view model gives false.
        if ((dirtyFlags & 0x31L) != 0) {

                if (!viewModelChooseCountAboveZero) {
                        viewModelAllChosen = false;
                }
                if(viewModelAllChosen) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }
        else {
                viewModelAllChosen = false;
        }
                if (((dirtyFlags & 0x1000L) != 0)&&(viewModel != null)) {
                    // read viewModel.isLimitReached()
                    viewModelLimitReached = viewModel.isLimitReached();
                }

        if ((dirtyFlags & 0x31L) != 0) {

                    // read (viewModel.chooseCount > 0 && safeUnbox(viewModel.selectedCount.getValue()) == viewModel.chooseCount) ? true : viewModel.isLimitReached()
                    confirmEnabled = ((viewModelAllChosen) ? (true) : (viewModelLimitReached));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The same listener, or null when mClick is null, goes to every clickable view.
            this.btnBack.setOnClickListener(clickListener);
            this.btnNext.setOnClickListener(clickListener);
            ViewBindingAdapter.setBoundImageButtonSrc(this.btnConfirm, clickListener);
            this.layoutBottom.setOnClickListener(clickListener);
            this.viewOverlay.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.btnConfirm.setEnabled(confirmEnabled);
            // The text is media_selected_count formatted with the selected count and chooseCount,
            // for example 2 and 5; a null count is passed as null.
            TextViewBindingAdapter.setText(this.tvSelectedCount, tvSelectedCountAndroidStringMediaSelectedCountViewModelSelectedCountViewModelChooseCount);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Edit mode hides the whole content group; otherwise the group is visible.
            this.groupContent.setVisibility(viewModelEditModeViewGroupGONEViewGroupVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The album list shows when albumListVisible is true, with a null value counting as
            // false, and the album name's selected state mirrors it.
            this.rvAlbum.setVisibility(viewModelAlbumListVisibleViewVISIBLEViewGONE);
            this.tvAlbumName.setSelected(viewModelAlbumListVisibleBoolean0);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A missing album or view model leaves the name text null.
            TextViewBindingAdapter.setText(this.tvAlbumName, viewModelCurrentAlbumName);
        }
    }
    /**
     * A single wrapper is kept in clickWrapper and reused across passes; it forwards clicks to the
     * latest listener.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        public View.OnClickListener listener;

        public ClickListenerWrapper withListener(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the views end up with no listener instead of a
            // wrapper holding null.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
