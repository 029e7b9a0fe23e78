/*
 * Declares the data binding for the fragment_choose layout: the views the choose screen uses, held
 * as final fields, and two bindable variables, a click listener and a ChooseViewModel. The inflate
 * methods pass the layout id to ViewDataBinding.inflateInternal, which returns the concrete
 * binding for that layout. setClick and setViewModel are implemented in FragmentChooseBindingImpl,
 * where they store the variable, mark it dirty and request a rebind.
 */
package com.dradatix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dradatix.template.choose.ChooseViewModel;

import videoeditor.mvedit.musicvideomaker.R;

public abstract class FragmentChooseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnConfirm;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupWait;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutNameRoot;

  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvChooseMedia;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final ViewPager2 vpMedia;

  /**
   * The listener that every clickable view receives on the next binding pass; it is written
   * through setClick.
   */
  @Bindable
  public View.OnClickListener mClick;

  /**
   * Supplies the selected count, album and edit state shown by the layout; it is written through
   * setViewModel.
   */
  @Bindable
  public ChooseViewModel mViewModel;

  /**
   * Receives every view found in the layout; _localFieldCount is the number of observable slots
   * the binding tracks, three in FragmentChooseBindingImpl.
   */
  public FragmentChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnNext, ImageButton btnConfirm,
      FragmentContainerView fgPreview, Group groupContent, Group groupWait, LinearLayout layoutBottom,
      ConstraintLayout layoutRoot, ConstraintLayout layoutNameRoot,
      ContentLoadingProgressBar pbLoading, ContentLoadingProgressBar pbWait, RecyclerView rvAlbum,
      RecyclerView rvChooseMedia, Space spaceToolbar, TabLayout tabLayout, TextView tvSelectedCount,
      TextView tvAlbumName, View viewOverlay, ViewPager2 vpMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnConfirm = btnConfirm;
    this.groupContent = groupContent;
    this.groupWait = groupWait;
    this.layoutBottom = layoutBottom;
    this.layoutNameRoot = layoutNameRoot;
    this.pbLoading = pbLoading;
    this.rvAlbum = rvAlbum;
    this.rvChooseMedia = rvChooseMedia;
    this.tabLayout = tabLayout;
    this.tvSelectedCount = tvSelectedCount;
    this.tvAlbumName = tvAlbumName;
    this.viewOverlay = viewOverlay;
    this.vpMedia = vpMedia;
  }

  /**
   * Uses the default binding component; when attachToParent is true, the inflated root is added to
   * parent.
   */
  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseBinding>inflateInternal(inflater, R.layout.fragment_choose, parent, attachToParent, component);
  }

  /**
   * Implementations store the listener and schedule a rebind that sets it on the clickable views.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  public abstract void setViewModel(@Nullable ChooseViewModel viewModel);
}
