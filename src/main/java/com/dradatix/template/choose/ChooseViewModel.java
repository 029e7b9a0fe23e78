/*
 * Backs a media picker that fills the slots of a template with local photos and videos.
 * reloadAlbums queries the repository for videos and images on an io thread. loadAlbums groups
 * them into video, photo, merged and portrait albums, and the visible lists go out through
 * LiveData. chooseMediaList holds the slots, and selectedMedia is the slot that the next
 * onMediaChosen call fills. Background jobs detect faces, probe missing video durations, and load
 * and cache video info per chosen uri. setTemplate or setChooseList must fill the slots before a
 * reload finishes, because syncChosenMedia reads slot 0 when no slot is selected.
 */
package com.dradatix.template.choose;

import android.app.Application;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.example.facedt.FaceDetect;
import com.example.facedt.FaceResult;
import com.dradatix.template.common.base.BaseViewModel;
import com.dradatix.template.common.base.SimpleSingleObserver;
import com.dradatix.template.common.base.ViewStatus;
import com.dradatix.template.data.source.TemplateRepository;
import com.dradatix.template.home.Template;
import com.videoeditor.baseutils.utils.BitmapHelper;
import com.videoeditor.dradatix.videoengine.VideoFileInfo;

import adapter.ItemChange;

import entity.PortraitEntity;

import filter.VideoInfoFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import mediastore.ImageItem;
import mediastore.VideoItem;

import mediautil.UriHelper;
import mediautil.VideoInfoLoader;

import util.FaceModels;
import utils.CommonUtils;
import util.Orientation;
import utils.Toaster;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The album and media lists are rebuilt on an io thread by the synchronized loadAlbums and
 * refreshPortraitMedia, and are read and replaced on the main thread by selectAlbum,
 * notifyListsChanged and the selection methods.
 */
public class ChooseViewModel extends BaseViewModel {
    // 已选数量
    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>(0);
    // 当前的相册
    public final MutableLiveData<MediaAlbum> currentAlbum = new MutableLiveData<>();
    // 相册列表是否可见
    public final MutableLiveData<Boolean> albumListVisible = new MutableLiveData<>(false);
    /**
     * Tells the slot strip what to redraw: either one slot index or a range from 0 over all slots.
     */
    public final MutableLiveData<ItemChange> selectionState = new MutableLiveData<>();
    // 全部媒体列表数据
    public final MutableLiveData<List<LocalMedia>> allMediaLive = new MutableLiveData<>();
    // 视频列表数据
    public final MutableLiveData<List<LocalMedia>> videoListLive = new MutableLiveData<>();
    // 照片列表数据
    public final MutableLiveData<List<LocalMedia>> photoListLive = new MutableLiveData<>();
    // 人像列表数据
    public final MutableLiveData<List<LocalMedia>> portraitListLive = new MutableLiveData<>();
    // 当前的ChooseMedia索引
    public final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
    public final MutableLiveData<LocalMedia> longClickedMedia = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabledLive = new MutableLiveData<>(true);
    // 素材处理完成
    public final MutableLiveData<Boolean> mediaHandled = new MutableLiveData<>();
    // loading显示
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> tipVisible = new MutableLiveData<>();
    public final MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    public final MutableLiveData<LocalMedia> clickedMedia = new MutableLiveData<>();
    // 恢复选中素材
    public final MutableLiveData<LocalMedia> restoredMedia = new MutableLiveData<>();
    public final MutableLiveData<Boolean> alertVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> restoredFlag = new MutableLiveData<>();
    /**
     * Template slots in display order. The position of a slot in this list is the index sent in
     * selectionState and currentIndex.
     */
    public final List<ChooseMedia> chooseMediaList = new ArrayList<>();
    // 当前的相册媒体列表
    public final List<LocalMedia> currentAlbumMedia = new ArrayList<>();
    // 当前相册的视频列表
    public final List<LocalMedia> videoAlbumMedia = new ArrayList<>();
    // 当前相册的照片列表
    public final List<LocalMedia> photoAlbumMedia = new ArrayList<>();
    // 人像媒体列表
    public final List<LocalMedia> portraitFilterResults = new ArrayList<>();
    // 视频相册列表
    public final List<MediaAlbum> videoAlbums = new ArrayList<>();
    // 图片相册列表
    public final List<MediaAlbum> photoAlbums = new ArrayList<>();
    // 人像相册列表
    public final List<MediaAlbum> portraitAlbums = new ArrayList<>();
    // 全部相册列表
    public final List<MediaAlbum> allAlbums = new ArrayList<>();
    // 视频信息缓存
    public final Map<String, VideoFileInfo> videoInfoCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Vertical list offsets keyed by page position. getScrollOffset gives 0 for a page never
     * stored.
     */
    public final Map<Integer, Integer> scrollOffsets = new HashMap<>();
    // 不支持处理的视频
    public final Set<Uri> failedUris = new ArraySet<>();
    // 处理中的素材
    public final List<Uri> handlingUris = new ArrayList<>();
    // 当前的ChooseMedia
    public ChooseMedia selectedMedia;
    // 多选
    public boolean multiChoose = true;
    // 编辑
    public boolean editMode;
    /**
     * A value of 0 or less turns off isLimitReached.
     */
    public int maxCount;
    public boolean keepSelection;
    public VideoInfoFilter mediaFilter;
    /**
     * After each reload, onSuccess looks this id up with findAlbum to select the same album again.
     */
    public String currentAlbumId;
    // 媒体变更观察
    public ContentObserver imageObserver;
    public ContentObserver videoObserver;
    /**
     * Set by onCleared. The duration-probe loop checks it between items so it stops on the io
     * thread.
     */
    public boolean destroyed;
    // 过滤人像
    public Disposable portraitDisposable;
    /**
     * Guards against a second scan. It is reset by the cancel, complete and error callbacks. While
     * it is true, selectAlbum leaves portraitFilterResults as it is.
     */
    public boolean portraitFilterRunning;
    /**
     * Absolute path of a file the screen expects to appear. Both content observers react only
     * while it is non-null, and restorePendingMedia clears it after the next reload.
     */
    public String pendingPath;
    public ImageItem pendingImage;
    public VideoItem pendingVideo;
    /**
     * In the shown code only checkNoDurationVideos reads this flag; when it is true, no duration
     * probing starts.
     */
    public boolean skipPortraitScan;
    public boolean disableAutoSelect;
    // Whether the media pager has come to rest
    public boolean pageIdle = true;
    /**
     * Chooses which album list findAlbum searches.
     */
    public LocalMediaType mediaType = LocalMediaType.ALL;

    public ChooseViewModel(@NonNull Application application,
                           @NonNull TemplateRepository repository) {
        super(application, repository);

        // The observers are registered as soon as the model exists, and onCleared unregisters
        // them.
        initObservers();
    }

    /**
     * Rebuilds every album and media list from the repository. It then restores the chosen album
     * and starts the background checks on the main thread.
     */
    public void reloadAlbums() {
        // A running portrait scan is stopped, as it changes the lists that the reload rebuilds. The
        // reload starts it again when it completes.
        disposeLoad();
        setLoadingStatus();

        // The spinner is shown only when lists already hold media, which is the case on a reload.
        // A first load relies on the view status alone.
        if (CollectionUtils.isNotEmpty(photoAlbumMedia) || CollectionUtils.isNotEmpty(videoAlbumMedia)
                || CollectionUtils.isNotEmpty(currentAlbumMedia) || CollectionUtils.isNotEmpty(portraitFilterResults)) {
            loading.setValue(true);
        }

        // 加载至少持续250ms
        long startTime = System.currentTimeMillis() + 250L;

        // zip waits for both queries, and loadAlbums runs on the io thread. If loading takes 100
        // ms, delayUntil holds the result for the remaining 150 ms.
        Single.zip(repository.getVideos(application), repository.getImages(application), (videos, images) -> loadAlbums(videos, images)).flatMap(it -> delayUntil(startTime, it)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSingleObserver<Boolean>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                setErrorStatus();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription goes into compositeDisposable so that clearing the model
                // cancels a load still in progress.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull Boolean flag) {
                // selectAlbum already calls notifyListsChanged, so the lists are pushed here only
                // when the old album no longer exists or is empty.
                boolean albumSelected = false;
                if (currentAlbumId != null) {
                    MediaAlbum newAlbum = findAlbum(currentAlbumId);
                    if (newAlbum != null) {
                        selectAlbum(newAlbum);
                        albumSelected = true;
                    }
                }

                if (!albumSelected) {
                    notifyListsChanged();
                }

                // Refreshes every slot, because syncChosenMedia may have emptied slots whose files
                // disappeared.
                selectionState.setValue(new ItemChange(ItemChange.CHANGED, 0, chooseMediaList.size()));

                loading.setValue(false);
                setCompleteStatus();

                // Probing runs only after the lists are shown, so videos with unknown length
                // appear first and are updated later.
                checkNoDurationVideos();

                // Face detection starts only after the user has allowed it; resumeAndFilter grants
                // it and starts the scan.
                if (preferences.isFaceAllowed()) {
                    startPortraitFilter();
                }
            }
        });
    }

    /**
     * Only the portrait scan is cancelled. Cancelling runs onPortraitCancel, which lets
     * startPortraitFilter run again.
     */
    public void disposeLoad() {
        if (portraitDisposable != null) portraitDisposable.dispose();
    }

    public final void initObservers() {
        // The Handler is bound to the looper of the thread that creates the model, and both
        // observers deliver onChange there.
        Handler handler = new Handler();

        imageObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                super.onChange(selfChange, uri);

                // Every image is scanned for one whose file path equals pendingPath. A change to
                // any other image does nothing while pendingPath is null.
                if (uri != null && pendingPath != null) {
                    repository.getImages(application).map(it -> {
                        if (CollectionUtils.isNotEmpty(it)) {
                            for (ImageItem img : it) {
                                if (img.uri != null && UriUtils.uri2File(img.uri).getAbsolutePath().equals(pendingPath)) {
                                    return img;
                                }
                            }
                        }

                        // An empty ImageItem marks "no match", and onSuccess tests its uri for
                        // null.
                        return new ImageItem();
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSingleObserver<ImageItem>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(ImageItem image) {
                            if (image.uri != null) {
                                pendingImage = image;
                                // The reload ends in restorePendingMedia, which publishes the
                                // matching LocalMedia through restoredMedia.
                                reloadAlbums();
                            }
                        }
                    });
                }
            }

            @Override
            public void onChange(boolean selfChange, @NonNull Collection<Uri> uris, int flags) {
                super.onChange(selfChange, uris, flags);
            }
        };
        application.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);

        videoObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                super.onChange(selfChange, uri);

                // Unlike the image observer, only the first item returned by getVideos is compared
                // with pendingPath. Any other position yields an empty VideoItem.
                if (uri != null && pendingPath != null) {
                    repository.getVideos(application).map(it -> {
                        if (CollectionUtils.isNotEmpty(it)) {
                            return it.get(0);
                        }

                        return new VideoItem();
                    }).map(it -> {
                        if (it.uri != null && UriUtils.uri2File(it.uri).getAbsolutePath().equals(pendingPath)) {
                            return it;
                        }

                        return new VideoItem();
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSingleObserver<VideoItem>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(VideoItem video) {
                            if (video.uri != null) {
                                pendingVideo = video;
                                reloadAlbums();
                            }
                        }
                    });
                }
            }
        };
        application.getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
    }

    /**
     * Waits until startTime, never less than zero. With startTime at t0+250 and now at t0+180, the
     * delay is 70 ms; past startTime it is 0.
     */
    private static SingleSource<Boolean> delayUntil(long startTime, Boolean it) throws Exception {
        return Single.just(it).delay(Math.max(0L, startTime - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /**
     * Sorts newest first by swapping the arguments. Long.compare avoids the overflow that
     * subtracting two dates could cause.
     */
    private static int compareMediaByDate(LocalMedia m1, LocalMedia m2) {
        return Long.compare(m2.date, m1.date);
    }

    /**
     * Clears and refills all album lists, so any reader sees them empty for a moment. It is
     * synchronized with refreshPortraitMedia, which edits the portrait lists from the scan thread.
     */
    private synchronized Boolean loadAlbums(List<VideoItem> videos, List<ImageItem> images) throws Exception {
        videoAlbums.clear();
        photoAlbums.clear();
        allAlbums.clear();
        portraitAlbums.clear();
        videoAlbumMedia.clear();
        photoAlbumMedia.clear();
        currentAlbumMedia.clear();
        portraitFilterResults.clear();
        // The first video album's media becomes the starting video list; the first photo album's
        // media does the same below.
        videoAlbums.addAll(MediaAlbum.fromVideos(videos));
        if (CollectionUtils.isNotEmpty(videoAlbums)) {
            videoAlbumMedia.addAll(videoAlbums.get(0).mediaList);
        }
        photoAlbums.addAll(MediaAlbum.fromImages(images));
        if (CollectionUtils.isNotEmpty(photoAlbums)) {
            photoAlbumMedia.addAll(photoAlbums.get(0).mediaList);
        }
        // 按相册id合并视频和照片相册
        List<String> albumIds = new ArrayList<>();
        // albumIds runs parallel to allAlbums, so indexOf(id) also finds the merged album. A video
        // album "A" with 3 items and a photo album "A" with 2 items give one album "A" with 5
        // items.
        List<MediaAlbum> albums = new ArrayList<>();
        albums.addAll(videoAlbums);
        albums.addAll(photoAlbums);
        for (MediaAlbum album : albums) {
            if (albumIds.contains(album.id)) {
                allAlbums.get(albumIds.indexOf(album.id)).mediaList.addAll(album.mediaList);
                continue;
            }
            albumIds.add(album.id);
            // The media list is copied so that merging photos into it leaves the video album's own
            // list unchanged.
            MediaAlbum merged = new MediaAlbum(album.name, album.id, new ArrayList<>(album.mediaList));
            allAlbums.add(merged);
        }
        if (CollectionUtils.isNotEmpty(allAlbums)) {
            for (MediaAlbum album : allAlbums) {
                // Only merged albums are sorted newest first; the video and photo albums keep the
                // order they came with.
                Collections.sort(album.mediaList, (m1, m2) -> compareMediaByDate(m1, m2));
            }
            currentAlbumMedia.addAll(allAlbums.get(0).mediaList);
            currentAlbum.postValue(allAlbums.get(0));
            if (currentAlbum.getValue() == null) {
                currentAlbum.postValue(allAlbums.get(0));
            }
        }
        // Index 0 of the default albums is the one that collects every portrait in
        // addMediaToAlbums.
        portraitAlbums.addAll(MediaAlbum.createDefaultAlbums());
        // 已检测过的人像照片直接加入人像相册
        List<PortraitEntity> records = repository.getPortraitRecords();
        if (CollectionUtils.isNotEmpty(records) && CollectionUtils.isNotEmpty(photoAlbumMedia)) {
            for (LocalMedia media : photoAlbumMedia) {
                for (PortraitEntity record : records) {
                    if (record.isPortrait && record.id == media.id) {
                        addMediaToAlbums(media);
                        portraitFilterResults.add(media);
                        break;
                    }
                }
            }
        }
        // All three steps read the lists rebuilt above, so they must run after them.
        syncChosenMedia();
        updateVideosEnabled();
        restorePendingMedia();
        return Boolean.TRUE;
    }

    // 将已选素材同步到相册中，找不到的素材重置为空位
    public final void syncChosenMedia() {
        int count = 0;
        for (ChooseMedia media : chooseMediaList) {
            if (!media.empty) {
                boolean found = false;
                for (MediaAlbum album : allAlbums) {
                    for (LocalMedia localMedia : album.mediaList) {
                        if (localMedia.uri.equals(media.uri)) {
                            localMedia.selectCount++;
                            localMedia.selected = true;
                            count++;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                if (!found) {
                    media.empty = true;
                    media.uri = null;
                }
            }
        }
        // With no slot selected, the first empty slot gets the selection, or slot 0 when every
        // slot is filled. This needs at least one slot.
        if (selectedMedia == null) {
            selectedMedia = chooseMediaList.get(0);
            selectedMedia.selected = true;
            for (ChooseMedia media : chooseMediaList) {
                if (media.empty) {
                    selectedMedia.selected = false;
                    media.selected = true;
                    selectedMedia = media;
                    break;
                }
            }
        }
        // postValue is used because this runs on the io thread inside loadAlbums.
        selectedCount.postValue(count);
    }

    /**
     * Adds the photo to the collecting album at index 0 and to the portrait album whose id matches
     * its albumId. That album is created on first use, so portraits from albums "A", "A" and "B"
     * produce albums A(2) and B(1).
     */
    public final void addMediaToAlbums(LocalMedia media) {
        portraitAlbums.get(0).mediaList.add(media);
        MediaAlbum pa = null;
        // The search starts at 1 so that the collecting album is never matched by id.
        for (int i = 1; i < portraitAlbums.size(); i++) {
            if (portraitAlbums.get(i).id.equals(media.albumId)) {
                pa = portraitAlbums.get(i);
                break;
            }
        }
        if (pa == null) {
            pa = new MediaAlbum(media.albumName, media.albumId, new ArrayList<>());
            portraitAlbums.add(pa);
        }
        pa.mediaList.add(media);
    }

    /**
     * Runs once for each photo that is found to contain a face. It sorts the portrait albums again
     * and rebuilds portraitFilterResults from the album matching the current album, or from the
     * collecting album when no album is set.
     */
    private synchronized LocalMedia refreshPortraitMedia(LocalMedia m) throws Exception {
        portraitFilterResults.clear();
        addMediaToAlbums(m);
        for (MediaAlbum portraitAlbum : portraitAlbums) {
            Collections.sort(portraitAlbum.mediaList, (m1, m2) -> compareMediaByDate(m1, m2));
        }
        MediaAlbum current = currentAlbum.getValue();
        if (current != null) {
            for (MediaAlbum pa : portraitAlbums) {
                if (pa.id.equals(current.id)) {
                    portraitFilterResults.addAll(pa.mediaList);
                    // Posts the album's own list rather than portraitFilterResults; both hold the
                    // same items at this point.
                    portraitListLive.postValue(pa.mediaList);
                    break;
                }
            }
        } else {
            portraitFilterResults.addAll(portraitAlbums.get(0).mediaList);
            portraitListLive.postValue(portraitFilterResults);
        }
        return m;
    }

    private void onPortraitCancel() throws Exception {
        Timber.tag("ChooseViewModel").d("startFilterPortrait doOnCancel");
        portraitFilterRunning = false;
    }

    /**
     * Only the list of albums is copied, so the LocalMedia objects probed on the io thread are the
     * same ones shown on screen. The probing runs right away, and the 500 ms delay only holds back
     * the result.
     */
    public final void checkNoDurationVideos() {
        if (!CollectionUtils.isNotEmpty(videoAlbums) || skipPortraitScan) return;
        List<MediaAlbum> snapshot = new ArrayList<>(videoAlbums);
        Single.<Boolean>create(r -> updateNoDurationVideos(snapshot, r))
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onSuccess(Boolean changed) {
                        if (changed) {
                            notifyListsChanged();
                        }
                    }
                });
    }

    /**
     * Videos with a duration of 0 or less are probed one by one. A file that fails to load is
     * skipped and keeps its old values.
     */
    private void updateNoDurationVideos(List<MediaAlbum> albums, SingleEmitter<Boolean> emitter) throws Exception {
        boolean changed = false;
        for (MediaAlbum album : albums) {
            if (destroyed) break;
            if (!CollectionUtils.isNotEmpty(album.mediaList)) continue;
            for (LocalMedia lm : album.mediaList) {
                if (destroyed) break;
                if (lm.isVideo && lm.duration <= 0) {
                    try {
                        Timber.tag("ChooseViewModel").d("updateNoDurationVideo " + lm.id);
                        // Seconds to whole milliseconds. A duration of 2.7 becomes 2700.
                        lm.duration = (int) (VideoInfoLoader.load(UriUtils.uri2File(lm.uri).getAbsolutePath()).getDuration() * 1000);
                        // Uses the same rule as updateVideosEnabled: a video is usable when it is
                        // at least as long as the selected slot's minimum.
                        lm.enabled = selectedMedia.getMinDuration() <= lm.duration;
                        changed = true;
                    } catch (Exception e) {
                        // skip
                    }
                }
            }
        }
        // Reports whether any video changed, so the main thread refreshes the lists only when
        // needed.
        emitter.onSuccess(changed);
    }

    private void onPortraitComplete() throws Exception {
        Timber.tag("ChooseViewModel").d("startFilterPortrait doOnComplete");
        portraitFilterRunning = false;
    }

    private void onPortraitError(Throwable e) throws Exception {
        Timber.tag("ChooseViewModel").e(e, "startFilterPortrait");
        portraitFilterRunning = false;
    }

    /**
     * The results known so far are published first, so the portrait tab is filled before detection
     * starts. checkPortrait and refreshPortraitMedia run on io for a copy of the first photo
     * album. onErrorReturnItem turns an error into one blank item followed by completion.
     */
    public final void startPortraitFilter() {
        Timber.tag("ChooseViewModel").d("startFilterPortrait");
        if (portraitFilterRunning) return;
        portraitListLive.setValue(portraitFilterResults);
        portraitFilterRunning = true;
        if (CollectionUtils.isNotEmpty(photoAlbums) && CollectionUtils.isNotEmpty(photoAlbums.get(0).mediaList)) {
            portraitDisposable = Flowable.fromIterable(new ArrayList<>(photoAlbums.get(0).mediaList))
                    .filter(this::checkPortrait)
                    .map(this::refreshPortraitMedia)
                    .onErrorReturnItem(new LocalMedia())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCancel(this::onPortraitCancel)
                    .doOnComplete(this::onPortraitComplete)
                    .doOnError(this::onPortraitError)
                    .subscribe();
            compositeDisposable.add(portraitDisposable);
        }
    }

    /**
     * Detection runs only for photos with no stored record, and each result is saved as either
     * true or false, so a photo is checked only once. If saving throws, no record exists and a
     * later scan tries the photo again.
     */
    private boolean checkPortrait(LocalMedia m) throws Exception {
        PortraitEntity record = repository.getPortraitRecord(m.id);
        if (record == null) {
            try {
                boolean hasFace = detectFace(m);
                repository.savePortraitRecord(new PortraitEntity(m.id, hasFace));
                if (hasFace) return true;
            } catch (Throwable e) {
                Timber.tag("ChooseViewModel").e(e, "check portrait fail");
            }
        }
        return false;
    }

    /**
     * A new detector is created for each photo and is always released in finally. The image is
     * decoded at no more than 800x800, and its EXIF rotation is passed as the orientation. A
     * missing file or any thrown error gives false.
     */
    public final boolean detectFace(LocalMedia m) {
        FaceDetect faceDetect = new FaceDetect();
        try {
            faceDetect.init(application, FaceModels.getModelPath(), false);
            File f = UriUtils.uri2File(m.uri);
            if (FileUtils.isFileExists(f)) {
                Bitmap bitmap = ImageUtils.getBitmap(f.getAbsolutePath(), 800, 800);
                FaceResult faceResult = faceDetect.detect(bitmap, Orientation.fromDegrees(ImageUtils.getRotateDegree(f.getAbsolutePath())), false);
                BitmapHelper.recycle(bitmap);
                return faceResult != null && faceResult.faceNum > 0;
            }
        } catch (Throwable e) {
            Timber.tag("ChooseViewModel").e(e, "report");
        } finally {
            faceDetect.release();
        }
        return false;
    }

    public void resumeAndFilter() {
        preferences.setFaceAllowed(true);
        startPortraitFilter();
    }

    /**
     * Finds the album by id in the merged, video and photo lists. A list without that id stays
     * empty, so a video-only album leaves photoAlbumMedia empty. Portrait results are rebuilt only
     * when no scan is running and at least one portrait is known.
     */
    public void selectAlbum(MediaAlbum album) {
        currentAlbumId = album.id;
        albumListVisible.setValue(false);
        currentAlbum.setValue(album);

        currentAlbumMedia.clear();
        videoAlbumMedia.clear();
        photoAlbumMedia.clear();

        for (MediaAlbum a : allAlbums) {
            if (a.id != null && a.id.equals(album.id)) {
                currentAlbumMedia.addAll(a.mediaList);
                break;
            }
        }
        for (MediaAlbum a : videoAlbums) {
            if (a.id != null && a.id.equals(album.id)) {
                videoAlbumMedia.addAll(a.mediaList);
                break;
            }
        }
        for (MediaAlbum a : photoAlbums) {
            if (a.id != null && a.id.equals(album.id)) {
                photoAlbumMedia.addAll(a.mediaList);
                break;
            }
        }
        if (!portraitFilterRunning && portraitAlbums.size() > 0 && CollectionUtils.isNotEmpty(portraitAlbums.get(0).mediaList)) {
            portraitFilterResults.clear();
            for (MediaAlbum a : portraitAlbums) {
                if (a.id != null && a.id.equals(album.id)) {
                    portraitFilterResults.addAll(a.mediaList);
                    break;
                }
            }
        }
        updateVideosEnabled();
        notifyListsChanged();
    }

    /**
     * selectedMedia must be non-null. Both the old and the new slot index are sent so that each
     * one redraws its highlight.
     */
    public void selectMedia(ChooseMedia media) {
        // 取消之前的选中
        int oldIndex = chooseMediaList.indexOf(selectedMedia);
        selectedMedia.selected = false;
        selectionState.setValue(new ItemChange(ItemChange.CHANGED, oldIndex));
        selectedMedia = media;
        // 选择新的
        selectedMedia.selected = true;
        // 根据选中素材的时长更新视频是否可用
        updateVideosEnabled();
        notifyListsChanged();
        int index = chooseMediaList.indexOf(selectedMedia);
        currentIndex.setValue(index);
        selectionState.setValue(new ItemChange(ItemChange.CHANGED, index));
    }

    /**
     * A video is usable when the selected slot's minimum is no more than its duration, so with a
     * minimum of 3000 a video of 2500 is disabled. A concurrent rebuild of the list on the io
     * thread only causes a log entry.
     */
    public final void updateVideosEnabled() {
        try {
            if (selectedMedia == null) return;
            for (LocalMedia lm : videoAlbumMedia) {
                lm.enabled = selectedMedia.getMinDuration() <= lm.duration;
            }
        } catch (ConcurrentModificationException e) {
            Timber.tag("ChooseViewModel").e(e, "report");
        }
    }

    // 用已选素材重新填充空位
    public void reorderSelection() {
        List<ChooseMedia> remaining = new ArrayList<>();
        List<ChooseMedia> freeSlots = new ArrayList<>();
        List<ChooseMedia> emptySlots = new ArrayList<>();
        for (ChooseMedia cm : chooseMediaList) {
            if (cm.empty) {
                emptySlots.add(cm);
            } else {
                remaining.add(cm);
                freeSlots.add(cm);
            }
        }
        for (ChooseMedia empty : emptySlots) {
            boolean filled = false;
            Iterator<ChooseMedia> iterator = freeSlots.iterator();
            while (iterator.hasNext()) {
                ChooseMedia free = iterator.next();
                // Example: pool [A video 2000, B photo] and an empty slot with a minimum of 3000.
                // A is too short, so B is copied and the pool becomes [A].
                if (!free.isVideo || free.duration >= empty.getMinDuration()) {
                    // 找到可用位置
                    copyMediaState(empty, free);
                    incrementCountFor(free.uri);
                    iterator.remove();
                    filled = true;
                    break;
                }
            }
            if (!filled) {
                // 没有时长足够的素材，使用第一个
                ChooseMedia fallback = freeSlots.get(0);
                copyMediaState(empty, fallback);
                incrementCountFor(fallback.uri);
                freeSlots.remove(0);
            }
            if (freeSlots.isEmpty()) {
                freeSlots.addAll(remaining);
            }
        }
        // Afterwards every slot counts as chosen, so the count becomes the number of slots.
        selectedCount.setValue(getChooseCount());
        selectionState.setValue(new ItemChange(ItemChange.CHANGED, 0, getChooseCount()));
        notifyListsChanged();
    }

    /**
     * Copies the file, type and duration from free into empty. The video info is cloned so the two
     * slots do not share one object. The first face rectangles of free are cloned into every
     * cartoon entry of empty.
     */
    public final void copyMediaState(ChooseMedia empty, ChooseMedia free) {
        empty.empty = false;
        empty.uri = free.uri;
        empty.isVideo = free.isVideo;
        empty.duration = free.duration;
        if (empty.videoFileInfo != null) {
            empty.videoFileInfo = null;
        }
        if (free.videoFileInfo != null) {
            empty.videoFileInfo = free.videoFileInfo.clone();
        }
        Template.CartoonInfo freeCartoon = CollectionUtils.isNotEmpty(free.item.cartoonInfoList)
                ? free.item.cartoonInfoList.get(0) : null;
        if (freeCartoon != null && CollectionUtils.isNotEmpty(empty.item.cartoonInfoList)) {
            for (Template.CartoonInfo ci : empty.item.cartoonInfoList) {
                ci.faceRect = freeCartoon.faceRect.clone();
                ci.baseFaceRect = freeCartoon.baseFaceRect.clone();
            }
        }
    }

    /**
     * Only the first LocalMedia in the current album with this uri is counted.
     */
    public final void incrementCountFor(Uri uri) {
        for (LocalMedia media : currentAlbumMedia) {
            if (media.uri.equals(uri)) {
                media.selectCount++;
                break;
            }
        }
    }

    public void setCurrentAlbumId(String albumId) {
        this.currentAlbumId = albumId;
    }

    public void setSkipPortraitScan(boolean skipPortraitScan) {
        this.skipPortraitScan = skipPortraitScan;
    }

    public boolean isSkipPortraitScan() {
        return skipPortraitScan;
    }

    public void setDisableAutoSelect(boolean disableAutoSelect) {
        this.disableAutoSelect = disableAutoSelect;
    }

    public void setMultiChoose(boolean multiChoose) {
        this.multiChoose = multiChoose;
    }

    public boolean isMultiChoose() {
        return multiChoose;
    }

    public void setChooseConfig(ChooseConfig config) {
        setMultiChoose(config.multiChoose);
        setDisableAutoSelect(config.disableAutoSelect);
    }

    /**
     * Empties the slots that hold one of the given files.
     */
    public void removeSelectedPaths(List<String> paths) {
        List<ChooseMedia> removed = new ArrayList<>();
        for (ChooseMedia chooseMedia : chooseMediaList) {
            if (!chooseMedia.empty && paths.contains(chooseMedia.getPath())) {
                removed.add(chooseMedia);
            }
        }
        onMediaRemoved(removed);
    }

    public boolean isMediaLoaded() {
        return CollectionUtils.isNotEmpty(allAlbums);
    }

    public void setPageIdle(boolean pageIdle) {
        this.pageIdle = pageIdle;
    }

    public void setMediaFilter(VideoInfoFilter mediaFilter) {
        this.mediaFilter = mediaFilter;
    }

    public ChooseMedia getCurrentMedia() {
        return selectedMedia;
    }

    /**
     * The same list objects are set each time; LiveData still dispatches every setValue, so
     * observers receive them even when the references do not change.
     */
    public void notifyListsChanged() {
        allMediaLive.setValue(currentAlbumMedia);
        videoListLive.setValue(videoAlbumMedia);
        photoListLive.setValue(photoAlbumMedia);
        portraitListLive.setValue(portraitFilterResults);
    }

    /**
     * Returns the number of slots, not the number filled; isFull compares selectedCount against
     * it.
     */
    public int getChooseCount() {
        return chooseMediaList.size();
    }

    /**
     * The new selected slot is not part of chooseMediaList; the edit branch of onMediaChosen
     * writes the picked media into it.
     */
    public void enterEditMode() {
        editMode = true;
        selectedMedia = new ChooseMedia();
    }

    /**
     * The index is a LocalMediaType ordinal, so pager positions must follow the declaration order
     * of the enum; an index outside that range throws.
     */
    public MutableLiveData<List<LocalMedia>> getListByIndex(int index) {
        LocalMediaType type = LocalMediaType.values()[index];
        switch (type) {
            case PHOTO:
                return photoListLive;
            case VIDEO:
                return videoListLive;
            case PORTRAIT:
                return portraitListLive;
            default:
                return allMediaLive;
        }
    }

    /**
     * Publishes the LocalMedia whose id and file path both match the file that was waited for.
     * Every field is cleared afterwards, so the match is reported at most once. It runs on io
     * inside loadAlbums, which is why it posts.
     */
    public final void restorePendingMedia() {
        if (pendingPath == null) return;

        if (pendingImage != null) {
            for (LocalMedia media : photoAlbumMedia) {
                if (media.id != pendingImage.id) continue;
                File file = UriUtils.uri2File(media.uri);
                if (file != null && pendingPath.equals(file.getAbsolutePath())) {
                    restoredMedia.postValue(media);
                    restoredFlag.postValue(true);
                    break;
                }
            }
            pendingImage = null;
        } else if (pendingVideo != null) {
            for (LocalMedia media : videoAlbumMedia) {
                if (media.id != pendingVideo.id) continue;
                File file = UriUtils.uri2File(media.uri);
                if (file != null && pendingPath.equals(file.getAbsolutePath())) {
                    restoredMedia.postValue(media);
                    restoredFlag.postValue(true);
                    break;
                }
            }
            pendingVideo = null;
        }
        pendingPath = null;
    }

    /**
     * 设置选择的类型
     *
     * @param mediaType 类型
     */
    public void setMediaType(LocalMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 设置选择的可用的素材
     *
     * @param chooseList 素材列表
     * @param maxCount   限制数量
     */
    public void setChooseList(List<ChooseMedia> chooseList, int maxCount) {
        // Slots are appended without clearing the list, and their uris are normalized. The first
        // empty slot is selected only if none is selected yet. With no empty slot, syncChosenMedia
        // later falls back to slot 0.
        if (CollectionUtils.isNotEmpty(chooseList)) {
            this.maxCount = maxCount;
            chooseMediaList.addAll(chooseList);
            for (ChooseMedia chooseMedia : chooseMediaList) {
                chooseMedia.uri = UriHelper.normalize(chooseMedia.uri);
                if (selectedMedia == null && chooseMedia.empty) {
                    chooseMedia.selected = true;
                    selectedMedia = chooseMedia;
                }
            }
        } else {
            viewStatus.setValue(new ViewStatus(ViewStatus.Status.ERROR, "no item"));
        }
    }

    /**
     * Replaces all slots with one per template item and selects slot 0; limitCount becomes
     * maxCount.
     */
    public void setTemplate(Template template) {
        chooseMediaList.clear();
        if (CollectionUtils.isNotEmpty(template.items)) {
            this.maxCount = template.limitCount;
            for (Template.Item item : template.items) {
                chooseMediaList.add(new ChooseMedia(item));
            }
            selectedMedia = chooseMediaList.get(0);
            selectedMedia.selected = true;
        } else {
            viewStatus.setValue(new ViewStatus(ViewStatus.Status.ERROR, "no item"));
        }
    }

    /**
     * 设置编辑的Item
     *
     * @param item 片段
     */
    public void setEditItem(Template.Item item) {
        editMode = true;
        selectedMedia = new ChooseMedia(item);
    }

    /**
     * 是否满足选择数
     */
    public boolean isFull() {
        // With 3 slots and a count of 3, the selection is full.
        return CommonUtils.getInt(selectedCount) >= getChooseCount();
    }

    public boolean hasHandlingUris() {
        return !handlingUris.isEmpty();
    }

    /**
     * 是否处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 是否开启自动选中
     */
    public boolean isAutoSelectEnabled() {
        return !disableAutoSelect;
    }

    public boolean isLimitReached() {
        // Example: maxCount 5 and selectedCount 5 means the limit is reached; a maxCount of 0
        // never reports it.
        return maxCount > 0 && CommonUtils.getInt(selectedCount) >= maxCount;
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }

    /**
     * The uri is read before the async work starts, because the slot's uri can change later.
     * Success and error both end in onFinished, which removes the uri and signals mediaHandled.
     * The edit branch of onMediaChosen depends on this signal after turning loading on.
     */
    public final void handleChooseMedia(ChooseMedia media) {
        boolean inProgress = false;
        for (Uri uri : handlingUris) {
            if (media.uri.equals(uri)) {
                inProgress = true;
                break;
            }
        }

        if (inProgress) return;

        Uri uri = media.uri;
        Timber.tag("ChooseViewModel").d("handleChooseMedia start " + uri);
        handlingUris.add(uri);
        // Photos go through the same path; video info is loaded from the file unless the cache
        // already holds it.
        Single.<VideoFileInfo>create(it -> loadVideoInfo(uri, it))
                .map(it -> cacheAndCheckVideo(uri, media, it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<Boolean>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        onFinished();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        Timber.tag("ChooseViewModel").d("cache " + b);
                        if (!b) {
                            failedUris.add(uri);
                        }

                        onFinished();
                    }

                    public final void onFinished() {
                        Timber.tag("ChooseViewModel").d("handleChooseMedia complete " + uri);
                        handlingUris.remove(uri);
                        mediaHandled.setValue(true);
                    }
                });
    }

    /**
     * 缓存视频信息，并检查视频是否支持处理
     *
     * @param uri   视频 Uri
     * @param media 选择的素材
     * @param info  视频信息
     */
    private Boolean cacheAndCheckVideo(Uri uri, ChooseMedia media, VideoFileInfo info) throws Exception {
        videoInfoCache.put(uri.toString(), info);
        media.videoFileInfo = info;

        // The failed-set lookup and mediaFilter run only for videos. Photos are accepted.
        if (media.isVideo) {
            if (failedUris.contains(uri)) {
                return Boolean.FALSE;
            }
            VideoInfoFilter filter = mediaFilter;
            if (filter != null) {
                return filter.accept(info);
            }
        }

        return Boolean.TRUE;
    }

    // 撤销已选素材
    public void unselectMedia(ChooseMedia chooseMedia) {
        selectedCount.setValue(CommonUtils.getInt(selectedCount) - 1);
        // 取消选中
        chooseMedia.empty = true;
        chooseMedia.videoFileInfo = null;
        selectMedia(chooseMedia);
        if (CollectionUtils.isNotEmpty(allAlbums)) {
            MediaAlbum mediaAlbum = allAlbums.get(0);
            LocalMedia target = null;
            for (LocalMedia media : mediaAlbum.mediaList) {
                if (media.uri.equals(chooseMedia.uri)) {
                    target = media;
                    break;
                }
            }
            if (target != null) {
                if (target.selectCount == 1) {
                    target.selectCount = 0;
                    target.selected = false;
                } else {
                    target.selectCount--;
                }
                notifyListsChanged();
            }
        }
    }

    /**
     * A removed slot with a non-negative index is emptied by position; otherwise every slot with
     * the same uri is emptied. The first empty slot is selected afterwards, and the count drops by
     * the number of removed entries.
     */
    public void onMediaRemoved(List<ChooseMedia> mediaList) {
        for (ChooseMedia chooseMedia : mediaList) {
            // 取消选中
            int indexOf = chooseMedia.index;
            if (indexOf >= 0) {
                chooseMediaList.get(indexOf).empty = true;
            } else {
                for (ChooseMedia media : chooseMediaList) {
                    if (chooseMedia.uri.equals(media.uri)) {
                        media.empty = true;
                    }
                }
            }
            LocalMedia target = null;
            for (LocalMedia media : currentAlbumMedia) {
                if (media.uri.equals(chooseMedia.uri)) {
                    target = media;
                    break;
                }
            }
            if (target != null) {
                if (target.selectCount == 1) {
                    target.selectCount = 0;
                    target.selected = false;
                } else {
                    target.selectCount--;
                }
            }
        }

        // 重选
        for (ChooseMedia chooseMedia : chooseMediaList) {
            if (chooseMedia.empty) {
                selectMedia(chooseMedia);
                break;
            }
        }

        notifyListsChanged();
        selectedCount.setValue(CommonUtils.getInt(selectedCount) - mediaList.size());
        selectionState.setValue(new ItemChange(ItemChange.CHANGED, 0, chooseMediaList.size()));
    }

    /**
     * There are three paths. Edit mode fills the standalone slot and loads its info. A filled slot
     * that is selected is emptied and filled again through recursion. A filled slot that is not
     * selected shows the limit message.
     */
    public void onMediaChosen(LocalMedia media) {
        // Handle edit mode
        if (editMode) {
            selectedMedia.duration = media.duration;
            selectedMedia.uri = media.uri;
            selectedMedia.isVideo = media.isVideo;
            // When the content uri resolves to a path, it is replaced by a file uri for that path.
            String path = UriHelper.getPath(selectedMedia.uri);
            if (path != null) {
                selectedMedia.uri = UriUtils.file2Uri(new File(path));
            }
            loading.setValue(true);
            handleChooseMedia(selectedMedia);
            return;
        }

        if (!selectedMedia.empty) {
            if (selectedMedia.selected) {
                unselectMedia(selectedMedia);
                onMediaChosen(media);
            } else {
                Toaster.show(application.getString(videoeditor.mvedit.musicvideomaker.R.string.choose_limit_tip));
            }
            return;
        }

        // Fills the selected slot from the picked media and starts loading its info. The first
        // empty slot, if any, is selected next. When none is left, the filled slot stays the
        // target with selected false, so the next pick shows the limit message.
        selectedCount.setValue(CommonUtils.getInt(selectedCount) + 1);
        media.selected = true;
        media.selectCount++;
        // 选择后取消选中当前的
        selectedMedia.selected = false;
        selectedMedia.empty = false;
        selectedMedia.uri = media.uri;
        selectedMedia.isVideo = media.isVideo;
        selectedMedia.duration = media.duration;
        handleChooseMedia(selectedMedia);

        int changedIndex = chooseMediaList.indexOf(selectedMedia);
        selectionState.setValue(new ItemChange(ItemChange.CHANGED, changedIndex));

        // 重新选择
        for (ChooseMedia chooseMedia : chooseMediaList) {
            if (chooseMedia.empty) {
                selectMedia(chooseMedia);
                break;
            }
        }

        notifyListsChanged();
    }

    public void putScrollOffset(int position, int offset) {
        scrollOffsets.put(position, offset);
    }

    /**
     * Slots without video info take it from the cache when the cache already holds it for their
     * uri.
     */
    public List<ChooseMedia> getChooseMediaWithUri() {
        for (ChooseMedia chooseMedia : chooseMediaList) {
            if (chooseMedia.videoFileInfo == null && chooseMedia.uri != null) {
                chooseMedia.videoFileInfo = videoInfoCache.get(chooseMedia.uri.toString());
            }
        }
        return chooseMediaList;
    }

    public int getScrollOffset(int position) {
        Integer offset = scrollOffsets.get(position);
        return offset != null ? offset : 0;
    }

    /**
     * 获取处理失败的video uri
     */
    public Set<Uri> getFailedUriSet() {
        return failedUris;
    }

    public void setPendingPath(String path) {
        this.pendingPath = path;
    }

    /**
     * Returns null when the album is missing from the list of the current type or holds no media,
     * and reloadAlbums then keeps the default album.
     */
    @Nullable
    public final MediaAlbum findAlbum(String albumId) {
        List<MediaAlbum> tabAlbums;
        switch (mediaType) {
            case PHOTO:
                tabAlbums = photoAlbums;
                break;
            case VIDEO:
                tabAlbums = videoAlbums;
                break;
            case PORTRAIT:
                tabAlbums = portraitAlbums;
                break;
            default:
                tabAlbums = allAlbums;
                break;
        }
        for (MediaAlbum album : tabAlbums) {
            if (album.id.equals(albumId)) {
                return CollectionUtils.isNotEmpty(album.mediaList) ? album : null;
            }
        }
        return null;
    }

    /**
     * 获取对应类型的相册列表
     */
    public List<MediaAlbum> getAlbumsByType(LocalMediaType type) {
        List<MediaAlbum> result = new ArrayList<>();
        switch (type) {
            case PHOTO:
                result.addAll(photoAlbums);
                break;
            case VIDEO:
                result.addAll(videoAlbums);
                break;
            case PORTRAIT:
                result.addAll(portraitAlbums);
                break;
            default:
                result.addAll(allAlbums);
                break;
        }
        return result;
    }

    /**
     * 读取视频信息，优先使用缓存
     */
    private void loadVideoInfo(Uri uri, SingleEmitter<VideoFileInfo> emitter) throws Exception {
        VideoFileInfo info = videoInfoCache.get(uri.toString());
        emitter.onSuccess(info == null ? VideoInfoLoader.load(UriUtils.uri2File(uri).getAbsolutePath()) : info);
    }

    /**
     * Setting destroyed stops the duration probe; the content observers are removed so they no
     * longer call back into this model.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        destroyed = true;
        unregisterObservers();
    }

    public final void unregisterObservers() {
        application.getContentResolver().unregisterContentObserver(imageObserver);
        application.getContentResolver().unregisterContentObserver(videoObserver);
    }

    /**
     * Only the slot list is saved; the albums are rebuilt by the next reload.
     */
    public void saveState(@NonNull Bundle data) {
        data.putParcelableArrayList("choose_list", new ArrayList<>(chooseMediaList));
    }

    /**
     * Saved entries are paired with current slots by position, so the saved list must be at least
     * as long as chooseMediaList. Only type, empty state, uri and selection come back, and the
     * last slot marked selected becomes selectedMedia.
     */
    public void restoreState(@NonNull Bundle data) {
        List<ChooseMedia> chooseList = data.getParcelableArrayList("choose_list");
        if (CollectionUtils.isNotEmpty(chooseList)) {
            for (ChooseMedia chooseMedia : chooseMediaList) {
                ChooseMedia src = chooseList.get(chooseMediaList.indexOf(chooseMedia));
                chooseMedia.isVideo = src.isVideo;
                chooseMedia.empty = src.empty;
                chooseMedia.uri = src.uri;
                chooseMedia.selected = src.selected;
                if (chooseMedia.selected) {
                    selectedMedia = chooseMedia;
                }
            }
        }
    }
}
