/*
 * Hands view model instances to the lifecycle provider. One factory per application holds one
 * repository, which every BaseViewModel it creates shares. getInstance replaces the cached
 * factory, and with it the repository, when a different Application is passed.
 */
package com.dradatix.template;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatix.template.common.base.BaseViewModel;
import com.dradatix.template.data.source.TemplateRepository;

/**
 * Creates the app's view models: those built on {@link BaseViewModel} get the application and the
 * repository, the others are created empty.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private static ViewModelFactory instance;

    private final Application application;
    private final TemplateRepository repository;

    private ViewModelFactory(Application application) {
        this.application = application;
        this.repository = new TemplateRepository(application);
    }

    public static synchronized ViewModelFactory getInstance(Application application) {
        // The Application is compared by identity, so the same Application always gets back the
        // same factory.
        if (instance == null || instance.application != application) {
            instance = new ViewModelFactory(application);
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            if (BaseViewModel.class.isAssignableFrom(modelClass)) {
                // The class needs a public (Application, TemplateRepository) constructor; a
                // missing one, or one that throws, ends in the IllegalArgumentException below.
                return modelClass.getConstructor(Application.class, TemplateRepository.class)
                    .newInstance(application, repository);
            }
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
