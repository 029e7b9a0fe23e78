/*
 * Builds the preview view in code for the uri in its arguments. The content resolver's MIME type
 * picks a looping VideoView for video and an ImageView for anything else. Create it through
 * newInstance, since getUri reads the uri from the arguments that newInstance sets.
 */
package com.dradatix.template.choose;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.dradatix.template.common.imageloader.With;

/**
 * Shows one media full screen: a video plays in a loop, a photo is shown whole.
 */
public class VideoPreviewFragment extends BasePreviewFragment {

    public static VideoPreviewFragment newInstance(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        // Touches stop here instead of reaching the grid below.
        root.setClickable(true);
        Uri uri = getUri();
        // A null type falls to the image branch.
        String type = requireContext().getContentResolver().getType(uri);
        View content;
        if (type != null && type.startsWith("video")) {
            VideoView videoView = new VideoView(requireContext());
            videoView.setVideoURI(uri);
            // Looping is set on the player once it is prepared, and playback starts only then.
            videoView.setOnPreparedListener(player -> {
                player.setLooping(true);
                videoView.start();
            });
            content = videoView;
        } else {
            ImageView imageView = new ImageView(requireContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The size argument here is the screen width, where the slot rows pass 56 dp.
            new With(this).load(uri, false, imageView, ScreenUtils.getAppScreenWidth());
            content = imageView;
        }
        // The content fills the black root and is centered in it.
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }
}
