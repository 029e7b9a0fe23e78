/*
 * View binding whose root is a CropImageView. getRoot returns the public rootView field as it has
 * been set.
 */
package com.dradatix.template.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.videoeditor.crop.CropImageView;

public final class ViewCropImageViewBinding implements ViewBinding {
    @NonNull
    public CropImageView rootView;

    @Override
    @NonNull
    public CropImageView getRoot() {
        return rootView;
    }

}
