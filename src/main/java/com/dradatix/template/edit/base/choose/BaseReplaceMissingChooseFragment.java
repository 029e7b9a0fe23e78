/*
 * Lets the user pick files that stand in for an edit's missing media, then passes the result back
 * to the edit view model. Each selection change shows a wait screen and checks the picked paths.
 * Unsupported paths are dropped and choosing resumes; otherwise preparation is requested. A value
 * on replaceResult resets the state, submits the items and closes the page.
 */
package com.dradatix.template.edit.base.choose;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.dradatix.template.choose.ChooseMedia;
import com.dradatix.template.edit.base.BaseEditViewModel;
import com.dradatix.template.edit.base.choose.face.CartoonProgressFragment;

import java.util.ArrayList;
import java.util.List;

import utils.Toaster;

import replace.ReplaceItem;

import videoeditor.mvedit.musicvideomaker.R;

public abstract class BaseReplaceMissingChooseFragment<EC_VM extends BaseEditChooseViewModel, ET_VM extends BaseEditViewModel, RW_F extends BaseReplaceWaitFragment<EC_VM>, CW_F extends BaseChooseWaitFragment<EC_VM, ET_VM>, CP_F extends CartoonProgressFragment<EC_VM>> extends BaseEditChooseFragment<EC_VM, ET_VM, RW_F, CW_F, CP_F> {

    /**
     * Single picks and an empty list do nothing here; work starts only in onMediaSelectionChanged.
     */
    @Override
    public void onItemChosen(ChooseMedia item) {
        // do nothing
    }

    @Override
    public void onDataEmpty() {
        // do nothing
    }

    @Override
    public void resetChooseState() {
        super.resetChooseState();
        // Dismisses the wait fragment after the base reset, so both the unsupported-file branch
        // and the result branch clear it.
        dismissWaitFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the edit model's missing list into the choose model each time the view is
        // created.
        chooseViewModel.setMissingMediaList(editViewModel.getMissingMediaList());
        // Observed with the view's lifecycle owner, so results stop being delivered once the view
        // is destroyed.
        chooseViewModel.replaceResult.observe(getViewLifecycleOwner(), this::onChooseResult);
    }

    private void onChooseResult(List<ReplaceItem> replaceItemList) {
        resetChooseState();
        submitMissingMedia(replaceItemList);
    }

    public void submitMissingMedia(List<ReplaceItem> replaceItemList) {
        // The items reach the edit model before the page closes.
        editViewModel.replaceMissingMedia(replaceItemList);
        closePage();
    }

    @Override
    public void onMediaSelectionChanged(List<ChooseMedia> chooseMediaList) {
        // Changes while the fragment is not resumed are ignored outright: no wait screen and no
        // file check.
        if (isResumed()) {
            List<String> pathList = new ArrayList<>();
            boolean isCartoon = false;
            for (ChooseMedia chooseMedia : chooseMediaList) {
                pathList.add(chooseMedia.getPath());
                // The flag sticks once set, so one cartoon item is enough; for example, [plain,
                // cartoon, plain] ends true after the second item.
                if (!isCartoon) {
                    isCartoon = chooseMedia.item.isCartoon();
                }
            }

            // A cartoon selection adds the progress fragment inside layoutRoot; otherwise the
            // replace wait dialog is shown, which an empty selection also gets.
            if (isCartoon) {
                cartoonProgressFragment = createCartoonProgressFragment();
                FragmentUtils.add(getChildFragmentManager(), cartoonProgressFragment, R.id.layoutRoot);
            } else {
                replaceWaitFragment = createReplaceWaitFragment();
                replaceWaitFragment.show(getChildFragmentManager(), "ReplaceWaitFragment");
            }

            // The callback receives the paths that failed the check, while the full pathList is
            // kept for preparation.
            chooseViewModel.checkFiles(pathList, checkedPathList -> {
                handleCheckedFiles(pathList, checkedPathList);
            });
        }
    }

    private void handleCheckedFiles(List<String> pathList, List<String> checkedPathList) {
        // The add-media layout is hidden on both outcomes.
        binding.layoutAddMedia.setVisibility(View.GONE);

        // Unsupported paths leave the selection and choosing resumes; otherwise every picked
        // path is prepared.
        if (CollectionUtils.isNotEmpty(checkedPathList)) {
            Toaster.show(R.string.unsupported_file_format);
            chooseMediaViewModel.removeSelectedPaths(checkedPathList);
            resetChooseState();
        } else {
            chooseViewModel.prepareReplace(pathList);
        }
    }
}
