/*
 * Chooser for replacing missing media in the AE edit flow, binding the shared base to the AE view
 * models and wait screens.
 */
package com.dradatix.template.edit.ae.choose;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatix.template.edit.ae.AEEditViewModel;
import com.dradatix.template.edit.base.choose.BaseReplaceMissingChooseFragment;

import aechoose.AEChooseConfig;

public class AEReplaceMissingChooseFragment extends BaseReplaceMissingChooseFragment<AEEditChooseViewModel, AEEditViewModel, AEReplaceWaitFragment, AEChooseWaitFragment, AECartoonProgressFragment> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup and gives each created view a new AE choose config instance.
        chooseMediaViewModel.setChooseConfig(new AEChooseConfig());
    }
}
