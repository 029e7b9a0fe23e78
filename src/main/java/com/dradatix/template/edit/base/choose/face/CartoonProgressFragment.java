/*
 * The view is built in code rather than from a layout: a vertical, centred LinearLayout with a
 * background colour, a spinner and one line of text. BaseEditChooseFragment.dismissWaitFragment
 * removes the fragment with FragmentUtils.remove.
 */
package com.dradatix.template.edit.base.choose.face;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dradatix.template.edit.base.choose.BaseEditChooseViewModel;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Covers the edit choose page while picked faces are made into cartoons.
 */
public class CartoonProgressFragment<VM extends BaseEditChooseViewModel> extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // CENTER gravity places the stacked spinner and text in the middle of the covered area.
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.wait_bg));
        // Touches stop here while the work runs.
        root.setClickable(true);
        root.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(R.string.cartoon_progress);
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
        // The text sits below the spinner because a vertical LinearLayout stacks children in the
        // order they are added.
        root.addView(text);
        return root;
    }
}
