package com.dradatix.template.edit.base.choose;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dradatix.template.choose.ChooseMedia;
import com.dradatix.template.common.base.BaseViewModel;
import com.dradatix.template.common.base.SimpleSingleObserver;
import com.dradatix.template.data.source.TemplateRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import mediautil.VideoInfoLoader;
import replace.ReplaceItem;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Replaces an edit project's missing clips with picked files.
 */
public class BaseEditChooseViewModel extends BaseViewModel {
    /** The missing clips, each paired with the file picked for it. */
    public final MutableLiveData<List<ReplaceItem>> replaceResult = new MutableLiveData<>();
    public final List<ChooseMedia> missingMediaList = new ArrayList<>();

    public BaseEditChooseViewModel(@NonNull Application application, @NonNull TemplateRepository repository) {
        super(application, repository);
    }

    public void setMissingMediaList(List<ChooseMedia> list) {
        missingMediaList.clear();
        missingMediaList.addAll(list);
    }

    /**
     * Reads the files off the main thread and hands back, on the main thread, those that are not
     * a readable picture or video.
     */
    public void checkFiles(List<String> paths, Consumer<List<String>> callback) {
        Single.<List<String>>create(emitter -> emitter.onSuccess(unsupportedFiles(paths))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSingleObserver<List<String>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(@NonNull List<String> unsupported) {
                    callback.accept(unsupported);
                }
            });
    }

    private static List<String> unsupportedFiles(List<String> paths) {
        List<String> unsupported = new ArrayList<>();
        for (String path : paths) {
            try {
                VideoInfoLoader.load(path);
            } catch (IOException e) {
                unsupported.add(path);
            }
        }
        return unsupported;
    }

    /** Pairs each missing clip with the picked file at the same position. */
    public void prepareReplace(List<String> paths) {
        List<ReplaceItem> items = new ArrayList<>();
        for (int i = 0; i < missingMediaList.size() && i < paths.size(); i++) {
            items.add(new ReplaceItem(missingMediaList.get(i), paths.get(i)));
        }
        replaceResult.setValue(items);
    }
}
