/*
 * Choose view model for AE projects. Its constructor only forwards the application and repository,
 * so replacing and file checks come from the base class.
 */
package com.dradatix.template.edit.ae.choose;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dradatix.template.data.source.TemplateRepository;
import com.dradatix.template.edit.base.choose.BaseEditChooseViewModel;

public class AEEditChooseViewModel extends BaseEditChooseViewModel {
    public AEEditChooseViewModel(@NonNull Application application, @NonNull TemplateRepository repository) {
        super(application, repository);
    }
}
