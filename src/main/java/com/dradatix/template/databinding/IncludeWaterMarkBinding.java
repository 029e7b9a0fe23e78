/*
 * Base data-binding class for a watermark overlay, holding a bindable BaseEditViewModel. The
 * constructor accepts the watermark image view but stores no field for it.
 */
package com.dradatix.template.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatix.template.edit.base.BaseEditViewModel;

public abstract class IncludeWaterMarkBinding extends ViewDataBinding {
    @Bindable
    public BaseEditViewModel mViewModel;

    public IncludeWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgWatermark) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
