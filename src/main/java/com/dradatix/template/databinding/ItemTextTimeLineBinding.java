/*
 * View binding for a timeline item: a time label and two point views inside a ConstraintLayout
 * root. bind looks up each child by id, in order, and builds the binding. If any of them is
 * absent, it throws instead.
 */
package com.dradatix.template.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import videoeditor.mvedit.musicvideomaker.R;

public final class ItemTextTimeLineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewPointLeft;

    @NonNull
    public final View viewPointRight;

    public ItemTextTimeLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTime,
        @NonNull View viewPointLeft, @NonNull View viewPointRight) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.viewPointLeft = viewPointLeft;
        this.viewPointRight = viewPointRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextTimeLineBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so after a break it still names the lookup
        // that failed. Example: if viewPointLeft is absent, id holds R.id.viewPointLeft and the
        // message carries that resource name.
        int id;
        missingId: {
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.viewPointLeft;
            View viewPointLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewPointLeft == null) {
                break missingId;
            }

            id = R.id.viewPointRight;
            View viewPointRight = ViewBindings.findChildViewById(rootView, id);
            if (viewPointRight == null) {
                break missingId;
            }

            // The cast requires the view passed in to be a ConstraintLayout; any other type throws
            // ClassCastException.
            return new ItemTextTimeLineBinding((ConstraintLayout) rootView, tvTime, viewPointLeft,
                viewPointRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException carrying the resource name; bind
        // never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
