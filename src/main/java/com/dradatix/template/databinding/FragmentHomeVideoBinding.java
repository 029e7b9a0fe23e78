/*
 * Holds the views and bindable variables of a data-binding class for a video screen. It keeps
 * references to the content group, the network-error layout, the player view and a click mask,
 * plus two variables: a click listener and a VideoViewModel. A subclass passes the inflated views
 * to the constructor, implements setClick, and does the actual binding work.
 */
package com.dradatix.template.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dradatix.template.home.VideoViewModel;

public abstract class FragmentHomeVideoBinding extends ViewDataBinding {
    @NonNull
    public final Group groupContent;

    @NonNull
    public final ConstraintLayout layoutNetworkError;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final View viewClickMask;

    @Bindable
    public View.OnClickListener mClick;

    @Bindable
    public VideoViewModel mViewModel;

    /**
     * The constructor receives every view of the layout but keeps only four of them as fields. The
     * button, guideline, error image, progress bar and both text views are accepted and not
     * stored.
     */
    public FragmentHomeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton btnPause, Guideline glTop, Group groupContent,
        ImageView imgNetworkError, ConstraintLayout layoutNetworkError,
        ContentLoadingProgressBar pbLoading, PlayerView playerView, TextView tvNetworkContent,
        TextView tvNetworkTip, View viewClickMask) {
        // _localFieldCount tells the base class how many observable slots the subclass may
        // register. FragmentHomeVideoBindingImpl passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupContent = groupContent;
        this.layoutNetworkError = layoutNetworkError;
        this.playerView = playerView;
        this.viewClickMask = viewClickMask;
    }

    public abstract void setClick(@Nullable View.OnClickListener click);
}
