package com.dradatix.template.template.filter;

import androidx.annotation.StringRes;

/**
 * A colour filter of the editor; {@link #name} is a string resource.
 */
public class FilterItem {
    @StringRes
    public int name;

    public FilterItem(@StringRes int name) {
        this.name = name;
    }
}
