/*
 * Choose view model for normal projects. The constructor only forwards the application and
 * repository, so all behaviour comes from the base class.
 */
package com.dradatix.template.edit.normal.choose;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dradatix.template.data.source.TemplateRepository;
import com.dradatix.template.edit.base.choose.BaseEditChooseViewModel;

public class NormalEditChooseViewModel extends BaseEditChooseViewModel {
    public NormalEditChooseViewModel(@NonNull Application application, @NonNull TemplateRepository repository) {
        super(application, repository);
    }
}
