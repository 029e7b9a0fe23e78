package com.dradatix.template.edit.base;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dradatix.template.choose.ChooseMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import replace.ReplaceItem;

/**
 * An edit project: its clips, in order.
 */
public class BaseEditViewModel extends ViewModel {
    /** True while the editor shows the project's video (the watermark shows over it). */
    public final MutableLiveData<Boolean> state = new MutableLiveData<>();
    public final List<ChooseMedia> mediaList = new ArrayList<>();

    /** The clips whose files are gone. */
    public List<ChooseMedia> getMissingMediaList() {
        List<ChooseMedia> missing = new ArrayList<>();
        for (ChooseMedia media : mediaList) {
            String path = media.getPath();
            if (path == null || !new File(path).exists()) {
                missing.add(media);
            }
        }
        return missing;
    }

    public void replaceMissingMedia(List<ReplaceItem> list) {
        for (ReplaceItem item : list) {
            item.media.uri = Uri.fromFile(new File(item.path));
        }
    }
}
