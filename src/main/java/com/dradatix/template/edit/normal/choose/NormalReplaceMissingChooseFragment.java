/*
 * Chooser for replacing missing media in the normal edit flow, binding the shared base to the
 * normal view models and wait screens.
 */
package com.dradatix.template.edit.normal.choose;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatix.template.edit.base.choose.BaseReplaceMissingChooseFragment;
import com.dradatix.template.edit.normal.NormalEditViewModel;

import normalchoose.NormalChooseConfig;

public class NormalReplaceMissingChooseFragment extends BaseReplaceMissingChooseFragment<NormalEditChooseViewModel, NormalEditViewModel, NormalReplaceWaitFragment, NormalChooseWaitFragment, NormalCartoonProgressFragment> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup; unlike the AE variant it reuses the single shared
        // NormalChooseConfig instance instead of creating one.
        chooseMediaViewModel.setChooseConfig(NormalChooseConfig.INSTANCE);
    }
}
