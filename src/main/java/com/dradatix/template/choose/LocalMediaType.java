/*
 * Lists the chooser's pages, each with the string resource of its tab title.
 */
package com.dradatix.template.choose;

import androidx.annotation.StringRes;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * The pages of the media chooser.
 */
public enum LocalMediaType {
    ALL(R.string.tab_all),
    VIDEO(R.string.tab_video),
    PHOTO(R.string.tab_photo),
    PORTRAIT(R.string.tab_portrait);

    @StringRes
    private final int title;

    LocalMediaType(@StringRes int title) {
        this.title = title;
    }

    @StringRes
    public int getTitle() {
        return title;
    }
}
