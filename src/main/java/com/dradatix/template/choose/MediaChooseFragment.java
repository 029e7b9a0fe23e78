package com.dradatix.template.choose;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chooser as the app shows it: what was chosen is handed to the host (the activity or the
 * parent fragment) as the fragment result {@link #REQUEST_CHOOSE}, with the media under
 * {@link #KEY_CHOOSE_MEDIA}.
 */
public class MediaChooseFragment extends ChooseFragment {
    public static final String REQUEST_CHOOSE = "choose_media";

    @Override
    public void submitMedia(List<ChooseMedia> originChooseMedia) {
        deliver(new ArrayList<>(originChooseMedia));
    }

    @Override
    public void onMediaSelected(ChooseMedia chooseMedia) {
        deliver(new ArrayList<>(Collections.singletonList(chooseMedia)));
    }

    private void deliver(ArrayList<ChooseMedia> chosen) {
        Bundle result = new Bundle();
        result.putParcelableArrayList(KEY_CHOOSE_MEDIA, chosen);
        getParentFragmentManager().setFragmentResult(REQUEST_CHOOSE, result);
    }

    @Override
    public void refreshMedia() {
        viewModel.setMediaType(mediaTypes.get(binding.vpMedia.getCurrentItem()));
        viewModel.notifyListsChanged();
    }
}
