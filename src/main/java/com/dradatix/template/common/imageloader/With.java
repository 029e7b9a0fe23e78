/*
 * Each load call starts an RxJava Single that decodes a thumbnail on the io scheduler and delivers
 * the bitmap on the main thread. The view's tag holds the uri it was last asked to show. A request
 * that finishes after a newer load on the same view therefore sees a different tag and leaves the
 * view alone.
 */
package com.dradatix.template.common.imageloader;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dradatix.template.common.base.SimpleSingleObserver;

import java.io.File;
import java.io.FileNotFoundException;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads media thumbnails into image views for a fragment, off the main thread; a result that
 * arrives after the fragment's view is gone, or after the view was given another media, is
 * dropped.
 */
public class With {
    private final Fragment fragment;

    public With(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The old picture is cleared first, so a recycled view never shows earlier media while the new
     * one decodes. A null uri leaves the view empty and starts no work.
     */
    public void load(Uri uri, boolean isVideo, ImageView target, int size) {
        target.setTag(uri);
        target.setImageDrawable(null);
        if (uri == null) {
            return;
        }
        Single.<Bitmap>create(emitter -> emitter.onSuccess(decode(uri, isVideo, size))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSingleObserver<Bitmap>() {
                @Override
                public void onSuccess(@NonNull Bitmap bitmap) {
                    // getView() is null once the fragment's view is destroyed. The tag is compared
                    // with the uri set at the top of this call, so the most recent load on a view
                    // wins.
                    if (fragment.getView() != null && uri.equals(target.getTag())) {
                        target.setImageBitmap(bitmap);
                    }
                }
            });
    }

    /**
     * Videos get the platform's mini-kind frame thumbnail, which ignores size. Pictures are
     * decoded to fit size by size. A uri with no file, or a failed decode, throws, so the Single
     * ends in error and onSuccess is not reached.
     */
    private static Bitmap decode(Uri uri, boolean isVideo, int size) throws FileNotFoundException {
        File file = UriUtils.uri2File(uri);
        Bitmap bitmap = null;
        if (file != null) {
            bitmap = isVideo
                ? ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND)
                : ImageUtils.getBitmap(file, size, size);
        }
        if (bitmap == null) {
            throw new FileNotFoundException("no thumbnail for " + uri);
        }
        return bitmap;
    }
}
