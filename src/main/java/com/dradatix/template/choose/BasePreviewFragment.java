package com.dradatix.template.choose;

import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * A full-screen preview over the chooser; the back key closes it first.
 */
public abstract class BasePreviewFragment extends Fragment {
    public static final String KEY_URI = "uri";

    public Uri getUri() {
        return requireArguments().getParcelable(KEY_URI);
    }
}
