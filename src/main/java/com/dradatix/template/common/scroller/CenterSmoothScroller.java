package com.dradatix.template.common.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target view's centre to {@code offset} pixels from the list's
 * start.
 */
public class CenterSmoothScroller extends LinearSmoothScroller {
    private final int offset;

    public CenterSmoothScroller(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + offset - (viewStart + viewEnd) / 2;
    }
}
