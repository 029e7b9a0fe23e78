/*
 * Builds a titled AlertDialog whose only content is a default, indeterminate ProgressBar.
 */
package com.dradatix.template.edit.base.choose;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Wait dialog shown while picked files replace an edit project's media.
 */
public class BaseReplaceWaitFragment<VM extends BaseEditChooseViewModel> extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside taps leave it up; it closes only when
        // dismissed in code.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
            .setTitle(R.string.replace_wait)
            .setView(new ProgressBar(requireContext()))
            .create();
    }
}
