package com.dradatix.template.edit.base.choose.face;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dradatix.template.ViewModelFactory;
import com.dradatix.template.choose.ChooseViewModel;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Asks the user to allow photos to be scanned for faces; allowing stores the consent and starts
 * the scan of the parent chooser.
 */
public class FaceAllowDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
            .setMessage(R.string.face_allow_message)
            .setPositiveButton(R.string.face_allow, (dialog, which) -> new ViewModelProvider(requireParentFragment(),
                ViewModelFactory.getInstance(requireActivity().getApplication())).get(ChooseViewModel.class).resumeAndFilter())
            .setNegativeButton(R.string.face_deny, null)
            .create();
    }
}
