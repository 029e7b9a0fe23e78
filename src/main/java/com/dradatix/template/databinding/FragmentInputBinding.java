/*
 * View binding for a layout with a ConstraintLayout root. getRoot returns whatever has been placed
 * in the public rootView field.
 */
package com.dradatix.template.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentInputBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
