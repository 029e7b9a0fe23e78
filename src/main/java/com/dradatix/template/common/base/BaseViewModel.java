/*
 * Holds what every screen's view model shares: the application, the repository handed in by the
 * factory, the user's settings and a page status. Rx subscriptions added to compositeDisposable
 * end when the view model is cleared.
 */
package com.dradatix.template.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dradatix.template.data.source.TemplateRepository;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {
    public final Application application;
    public final TemplateRepository repository;
    public final AppSettings preferences;
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The status setters use setValue, so they must be called on the main thread.
     */
    public final MutableLiveData<ViewStatus> viewStatus = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application, @NonNull TemplateRepository repository) {
        this.application = application;
        this.repository = repository;
        this.preferences = new AppSettings(application);
    }

    public AppSettings getSettings() {
        return preferences;
    }

    public void setLoadingStatus() {
        viewStatus.setValue(new ViewStatus(ViewStatus.Status.LOADING, null));
    }

    public void setCompleteStatus() {
        viewStatus.setValue(new ViewStatus(ViewStatus.Status.COMPLETE, null));
    }

    public void setErrorStatus() {
        viewStatus.setValue(new ViewStatus(ViewStatus.Status.ERROR, null));
    }

    @Override
    public void onCleared() {
        // Disposes every subscription that was added, so pending work does not call back into a
        // cleared model.
        compositeDisposable.dispose();
    }
}
