/*
 * Base data-binding class for a template-detail layout. The constructor accepts the cover image
 * view but keeps no field for it.
 */
package com.dradatix.template.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentTemplateDetailBinding extends ViewDataBinding {
    public FragmentTemplateDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imgCover) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
