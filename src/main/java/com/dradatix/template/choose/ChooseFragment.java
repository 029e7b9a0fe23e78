/*
 * Base screen for picking photos and videos, which subclasses finish by implementing the submit,
 * edit-callback and refresh hooks. Static helpers pack one of three launch argument sets, and
 * onCreateView reads them back to put the shared ChooseViewModel into one of four mutually
 * exclusive modes. The fragment wires the pager of media-type pages, the album list and the
 * selected-media strip to that ViewModel, and reacts to its LiveData fields. Confirming may wait
 * on pending media work before submitting. Taking a picture parks the output file in pictureFile
 * until the camera result and the reloaded media line up.
 */
package com.dradatix.template.choose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dradatix.template.ViewModelFactory;
import com.dradatix.template.common.adapter.CommonRecyclerAdapter;
import com.dradatix.template.common.base.BaseFragment;
import com.dradatix.template.common.base.ViewStatus;
import com.dradatix.template.common.imageloader.With;
import com.dradatix.template.common.scroller.CenterSmoothScroller;
import com.dradatix.template.databinding.FragmentChooseBinding;
import com.dradatix.template.edit.base.choose.RepeatClipTipDialog;
import com.dradatix.template.edit.base.choose.face.FaceAllowDialogFragment;
import com.dradatix.template.home.Template;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.AdapterItem;
import adapter.ItemChange;
import analytics.Analytics;
import cache.ChooseCache;
import holder.AlbumHolder;
import media.MediaScanner;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import utils.AppDirs;
import utils.CommonUtils;
import utils.Toaster;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * 媒体选择业务基类。
 * <p>
 * 负责：权限请求、媒体 Tab 分页、相册列表、视频预览、打开相机拍照、处理选中/取消/确认等交互，
 * 并把共用 UI 状态与事件绑定到 {@link ChooseViewModel}。
 * 具体怎么「提交」由子类决定：见 {@link #submitMedia(List)}。
 */
public abstract class ChooseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by the three builders and onCreateView; the take-face flag is written
     * and read under the literal key "is_take_face" instead.
     */
    public static final String KEY_TEMPLATE_ITEM = "template_item";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_IS_ONLY_PHOTO = "is_only_photo";
    public static final String KEY_IS_ONLY_VIDEO = "is_only_video";
    public static final String KEY_IS_SHOW_PORTRAIT = "is_show_portrait";
    public static final String KEY_CHOOSE_MEDIA = "choose_media";
    public static final String KEY_MINIMUM_COUNT = "minimum_count";

    /**
     * Non-null only between onCreateView and onDestroyView, so delayed or posted callbacks must
     * check it before touching views.
     */
    public FragmentChooseBinding binding;
    public ChooseViewModel viewModel;

    /**
     * Media type for each pager page, in page order, so a pager position indexes this list
     * directly; initTabs rebuilds it and MediaPagerAdapter reads the same list object.
     */
    public final List<LocalMediaType> mediaTypes = new ArrayList<>();
    public CommonRecyclerAdapter<ChooseMedia> mediaAdapter;
    public CommonRecyclerAdapter<MediaAlbum> albumAdapter;

    public boolean onlyPhoto;
    public boolean onlyVideo;
    public boolean showPortrait;
    /**
     * When true, the image-capture intent asks for the front camera.
     */
    public boolean takeFace;
    // 以模板启动时传入的模板
    public Template template;

    /**
     * Camera output file, set just before the camera launches and kept in the saved state; while
     * it is non-null, onResume skips reloading media.
     */
    public File pictureFile;
    // 用户点「确定」时置 true；等待中的处理完成后据此继续确认
    public boolean pendingConfirm;

    // 拍照结果：仅 RESULT_OK 且图片仍存在才回调 onPictureTaken
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    // ---- 参数构造 ----
    public static <T extends ChooseFragment> T withItem(T fragment, Template.Item item, boolean onlyPhoto,
        boolean onlyVideo, boolean showPortrait, boolean takeFace) {
        // Edit-item mode: a single template slot plus explicit type and portrait flags.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TEMPLATE_ITEM, item);
        bundle.putBoolean(KEY_IS_ONLY_PHOTO, onlyPhoto);
        bundle.putBoolean(KEY_IS_ONLY_VIDEO, onlyVideo);
        bundle.putBoolean(KEY_IS_SHOW_PORTRAIT, showPortrait);
        bundle.putBoolean("is_take_face", takeFace);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Template mode: the photo/video limits come from the template, and the portrait and take-face
     * flags are derived from its items.
     */
    public static <T extends ChooseFragment> T withTemplate(T fragment, Template template) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TEMPLATE, template);
        bundle.putBoolean(KEY_IS_ONLY_PHOTO, template.onlyPhoto);
        bundle.putBoolean(KEY_IS_ONLY_VIDEO, template.onlyVideo);
        // 有人像/卡通槽位时显示人像页；所有槽位都是人像/卡通时拍照默认前置
        boolean takeFace = true;
        boolean showPortrait = false;
        // Example: items [portrait, plain] give showPortrait true and takeFace false; with no
        // items, showPortrait stays false and takeFace stays true.
        if (CollectionUtils.isNotEmpty(template.items)) {
            for (Template.Item item : template.items) {
                if (item.isHavePortrait() || item.isCartoon() && !showPortrait) {
                    showPortrait = true;
                }
                if (!item.isHavePortrait() && !item.isCartoon() && takeFace) {
                    takeFace = false;
                }
            }
        }
        bundle.putBoolean(KEY_IS_SHOW_PORTRAIT, showPortrait);
        bundle.putBoolean("is_take_face", takeFace);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Preselected-list mode; minimumCount travels with the list into
     * ChooseViewModel.setChooseList.
     */
    public static <T extends ChooseFragment> T withChooseMedia(T fragment, ArrayList<ChooseMedia> chooseMedia,
        boolean onlyPhoto, boolean onlyVideo, int minimumCount, boolean showPortrait, boolean takeFace) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_CHOOSE_MEDIA, chooseMedia);
        bundle.putBoolean(KEY_IS_ONLY_PHOTO, onlyPhoto);
        bundle.putBoolean(KEY_IS_ONLY_VIDEO, onlyVideo);
        bundle.putBoolean(KEY_IS_SHOW_PORTRAIT, showPortrait);
        bundle.putBoolean("is_take_face", takeFace);
        bundle.putInt(KEY_MINIMUM_COUNT, minimumCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ---- Fragment 生命周期 ----
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it lasts across view recreation but not
        // beyond the fragment itself.
        viewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(ChooseViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = FragmentChooseBinding.inflate(inflater, container, false);
        binding.setClick(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Restores the last album id from ChooseCache before the mode is set.
        restoreSelection();
        Bundle arguments = getArguments();
        if (arguments != null) {
            onlyPhoto = arguments.getBoolean(KEY_IS_ONLY_PHOTO, false);
            onlyVideo = arguments.getBoolean(KEY_IS_ONLY_VIDEO, false);
            showPortrait = arguments.getBoolean(KEY_IS_SHOW_PORTRAIT, false);
            takeFace = arguments.getBoolean("is_take_face", false);
            Template.Item item = arguments.getParcelable(KEY_TEMPLATE_ITEM);
            template = arguments.getParcelable(KEY_TEMPLATE);
            ArrayList<ChooseMedia> mediaList = arguments.getParcelableArrayList(KEY_CHOOSE_MEDIA);
            // 依据启动参数进入互斥的 4 种 Mode 之一
            if (item != null) {
                // In edit-item mode the root is opaque and clickable, so touches are consumed here
                // rather than reaching views underneath.
                binding.getRoot().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_bg_2));
                binding.getRoot().setClickable(true);
                binding.getRoot().setFocusable(true);
                viewModel.setEditItem(item);
            } else if (template != null) {
                viewModel.setTemplate(template);
            } else if (mediaList != null) {
                // The list is read again from the arguments instead of reusing mediaList; both
                // come from the same key.
                viewModel.setChooseList(arguments.getParcelableArrayList(KEY_CHOOSE_MEDIA),
                    arguments.getInt(KEY_MINIMUM_COUNT));
            } else {
                viewModel.enterEditMode();
            }
            // Both flags are applied in all four modes; onDestroyView later checks them to choose
            // which cached scroll position to write.
            viewModel.setSkipPortraitScan(onlyPhoto);
            viewModel.setKeepSelection(onlyVideo);
        }

        // 重进 Fragment 时恢复状态（含横竖屏旋转）
        if (savedInstanceState != null) {
            // Saved state is applied after the mode has been set, so restored values override what
            // the mode setup put in place.
            viewModel.restoreState(savedInstanceState);
            // 恢复拍照结果文件，保证拍照返回后可继续处理
            pictureFile = (File) savedInstanceState.getSerializable("picture_file");
        }

        // 初始化列表、分页、观察者与返回键
        initMediaList();
        // Both adapters must exist before observeViewModel, because the selectionState and
        // albumListVisible observers use them.
        initAlbumList();
        observeViewModel();
        initTabs();
        initBackPress();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 视图销毁时记住当前页的列表位置
        if (viewModel.isMediaLoaded()) {
            // Photo-only, video-only and mixed pickers each keep their own scroll position;
            // photo-only is checked first.
            int offset = viewModel.getScrollOffset(binding.vpMedia.getCurrentItem());
            if (viewModel.isSkipPortraitScan()) {
                ChooseCache.photoListPosition = offset;
            } else if (viewModel.isKeepSelection()) {
                ChooseCache.videoListPosition = offset;
            } else {
                ChooseCache.listPosition = offset;
            }
        }

        // Adapters are detached before the binding is dropped, so the RecyclerViews and the pager
        // release their adapters along with the old view.
        binding.rvAlbum.setAdapter(null);
        binding.rvChooseMedia.setAdapter(null);
        binding.vpMedia.setAdapter(null);
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停加载并取消 Toast
        viewModel.disposeLoad();
        // Cancels any toast still showing when the screen pauses.
        Toaster.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从相机带 pictureFile 返回时跳过加载
        if (pictureFile == null) {
            // Loading checks the media permission and may request it instead.
            loadMediaList();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // pictureFile is saved next to the ViewModel state, so a camera result that arrives after
        // recreation can still be matched.
        viewModel.saveState(outState);
        outState.putSerializable("picture_file", pictureFile);
    }

    // ---- 返回与基类约定 ----
    /**
     * 当前不在等待状态时为 true，返回键据此决定是否退出。
     */
    public boolean canGoBack() {
        // Back navigation is blocked while loading is true; a null value counts as not loading,
        // assuming CommonUtils.getBoolean maps null to false.
        return !CommonUtils.getBoolean(viewModel.loading);
    }

    /**
     * 返回键通过后要执行的退出逻辑（默认 {@code requireActivity().onBackPressed()}）。
     */
    public void navigateBack() {
        // Subclasses may override this; the back callback disables itself before calling it.
        requireActivity().onBackPressed();
    }

    /**
     * 隐藏拍照按钮。
     */
    public void hideCameraButton() {
        // btnNext is the button that onClick routes to takePicture.
        binding.btnNext.setVisibility(View.GONE);
    }

    /**
     * 当前是否还能继续选择。
     */
    public boolean canAddMore() {
        // True until the ViewModel reports the selection as full.
        return !viewModel.isFull();
    }

    // ---- 权限 ----
    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);

        // 请求码 1 对应读媒体权限（见 loadMediaList），此时结束页面
        if (requestCode == 1) {
            // Request code 1 is the code loadMediaList is annotated with, so this result for the
            // media permission closes the whole activity.
            requireActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button goes through the activity, so it passes through the callback registered
        // in initBackPress.
        if (binding.btnBack == v) {
            requireActivity().onBackPressed();
        } else if (binding.btnConfirm == v) {
            // The flag is set before confirming, so a confirm that has to wait can resume later
            // from onMediaHandled.
            pendingConfirm = true;
            confirmSelection();
            Toaster.cancel();
        } else if (binding.layoutBottom == v) {
            // 展开/收起相册列表
            boolean value = CommonUtils.getBoolean(viewModel.albumListVisible);
            // Toggling this LiveData also triggers refreshAlbumItems through its observer.
            viewModel.albumListVisible.setValue(!value);
        } else if (binding.btnNext == v) {
            takePicture();
            Analytics.logEvent(requireContext(), "camera_use", "click");
        }
    }

    private void onAlbumClick(View view, int position) {
        // A null item from the adapter is ignored.
        MediaAlbum album = albumAdapter.getItem(position);
        if (album != null) {
            // 记住所选相册，下次进入选择器时恢复
            setLastAlbumId(album.id);
            viewModel.selectAlbum(album);
        }
    }

    /**
     * 已选列表点击：交给 ViewModel 处理后刷新列表。
     */
    private void onMediaClick(View view, int position) {
        ChooseMedia cm = mediaAdapter.getItem(position);
        if (cm != null) {
            viewModel.selectMedia(cm);
            // Every item is rebound, not only the tapped one.
            mediaAdapter.notifyItemRangeChanged(0, mediaAdapter.getItemCount());
        }
    }

    /**
     * 编辑模式下确认时回调当前媒体。
     */
    public abstract void onMediaSelected(ChooseMedia chooseMedia);

    // ---- 预览 ----
    public final void showVideoPreview(LocalMedia localMedia) {
        // The preview goes into the fgPreview container of the child manager; back press removes
        // it first while it is the top child fragment.
        VideoPreviewFragment fragment = VideoPreviewFragment.newInstance(localMedia.uri);
        FragmentUtils.add(getChildFragmentManager(), fragment, R.id.fgPreview, false, true);
    }

    public void setLastAlbumId(String albumId) {
        // Process-wide cache that restoreSelection reads on the next visit.
        ChooseCache.albumId = albumId;
    }

    // ---- RecyclerView 滚动 ----
    private void scrollToCenter(int position) {
        // Runs after a delay, so the view may already be destroyed by then; negative positions are
        // ignored too.
        if (position < 0 || getContext() == null || binding == null) {
            return;
        }

        // The scroller gets half the screen width and the target position, then the strip's layout
        // manager runs it.
        CenterSmoothScroller scroller = new CenterSmoothScroller(requireContext(),
            ScreenUtils.getScreenWidth() / 2);
        scroller.setTargetPosition(position);

        RecyclerView.LayoutManager layoutManager = binding.rvChooseMedia.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(scroller);
        }
    }

    public final void scrollToPositionDelayed(int position) {
        // Waits 300 ms before scrolling; scrollToCenter then re-checks the binding.
        binding.rvChooseMedia.postDelayed(() -> {
            scrollToCenter(position);
        }, 300L);
    }

    // ---- 业务操作 ----
    /**
     * 添加本地媒体；片段过短时提示。
     */
    public void selectMedia(LocalMedia localMedia) {
        // Disabled entries are not added; the message shown is the short-clip one.
        if (localMedia.enabled) {
            viewModel.onMediaChosen(localMedia);
        } else {
            Toaster.show(R.string.the_video_clip_is_too_short);
        }
    }

    public void restoreSelection() {
        viewModel.setCurrentAlbumId(ChooseCache.albumId);
    }

    // ---- 初始化：相册列表、已选列表、生命周期观察、Tab、返回 ----
    public final void initAlbumList() {
        // Album thumbnails load through a With bound to this fragment.
        With with = new With(this);
        albumAdapter = new CommonRecyclerAdapter<MediaAlbum>() {

            @Override
            public AdapterItem<MediaAlbum> createItem(int viewType) {
                return new AlbumHolder(with);
            }
        };
        albumAdapter.setOnItemClickListener(this::onAlbumClick);
        binding.rvAlbum.setAdapter(albumAdapter);
    }

    public final void initBackPress() {
        // Registered on the view lifecycle owner, so each recreated view adds a fresh callback and
        // the old one is removed with the old view.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // 优先关闭预览
                    Fragment fragment = FragmentUtils.getTop(
                        getChildFragmentManager());
                    // Priority: close the preview, then collapse the album list, then leave only
                    // if canGoBack allows it.
                    boolean backPressed = true;
                    if (fragment instanceof BasePreviewFragment) {
                        FragmentUtils.remove(fragment);
                        backPressed = false;
                    } else {
                        // 其次关闭展开的相册列表
                        // The album list is collapsed before any back navigation is allowed.
                        if (CommonUtils.getBoolean(viewModel.albumListVisible)) {
                            viewModel.albumListVisible.setValue(false);
                            backPressed = false;
                        } else {
                            // 否则仅在未处于等待状态时允许返回
                            backPressed = canGoBack();
                        }
                    }

                    if (backPressed) {
                        // The callback disables itself first, so navigateBack's own back dispatch
                        // is not caught by this callback again.
                        setEnabled(false);
                        navigateBack();
                    }
                }
            });
    }

    public final void initMediaList() {
        With with = new With(this);
        // The strip starts from the ViewModel's current selected list; later changes arrive as
        // ItemChange updates in onMediaResult.
        mediaAdapter = new CommonRecyclerAdapter<ChooseMedia>(viewModel.getChooseMediaWithUri()) {
            // Used by each holder's remove action; like onMediaClick, it rebinds the whole range
            // after the ViewModel drops the item.
            private void unselectAt(int position) {
                ChooseMedia item = getItem(position);
                if (item != null) {
                    viewModel.unselectMedia(item);
                    notifyItemRangeChanged(0, getItemCount());
                }
            }

            @Override
            public AdapterItem<ChooseMedia> createItem(int viewType) {
                return new ChooseMediaHolder(this::unselectAt, with);
            }
        };
        mediaAdapter.setOnItemClickListener(this::onMediaClick);
        // No item animator, so range updates redraw at once without change animations.
        binding.rvChooseMedia.setItemAnimator(null);
        boolean isRtl = CommonUtils.isRtl();
        binding.rvChooseMedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
                // Example: with three items, position 0 gets 10 dp at its start, position 2 gets
                // 10 dp at its end, and position 1 gets none; a single item gets both. In RTL,
                // start and end map to right and left.
                int position = parent.getChildAdapterPosition(view);
                int startOffset = position == 0 ? SizeUtils.dp2px(10f) : 0;
                int endOffset = position == mediaAdapter.getItemCount() - 1 ? SizeUtils.dp2px(10f) : 0;
                if (isRtl) {
                    outRect.set(endOffset, 0, startOffset, 0);
                } else {
                    outRect.set(startOffset, 0, endOffset, 0);
                }
            }
        });
        binding.rvChooseMedia.setAdapter(mediaAdapter);
    }

    // ---- ViewModel 监听 ----
    @SuppressLint("NotifyDataSetChanged")
    public final void observeViewModel() {
        // Each observer is tied to the view lifecycle, so callbacks stop when binding is cleared
        // in onDestroyView.
        viewModel.alertVisible.observe(getViewLifecycleOwner(), this::onLoadFinished);
        viewModel.clickedMedia.observe(getViewLifecycleOwner(), this::onMediaClicked);
        viewModel.scrollPosition.observe(getViewLifecycleOwner(), this::setPage);
        viewModel.loading.observe(getViewLifecycleOwner(), this::setWaitVisible);
        viewModel.enabledLive.observe(getViewLifecycleOwner(), this::setPagerInputEnabled);
        viewModel.mediaHandled.observe(getViewLifecycleOwner(), this::onMediaHandled);
        viewModel.viewStatus.observe(getViewLifecycleOwner(), this::onViewStatusChanged);
        viewModel.albumListVisible.observe(getViewLifecycleOwner(), this::refreshAlbumItems);
        viewModel.selectionState.observe(getViewLifecycleOwner(), this::onMediaResult);
        viewModel.currentIndex.observe(getViewLifecycleOwner(), this::scrollToPositionDelayed);
        viewModel.longClickedMedia.observe(getViewLifecycleOwner(), this::onMediaLongClicked);

        // Matches reloaded media against the pending camera file.
        viewModel.restoredMedia.observe(getViewLifecycleOwner(), this::onPictureMediaChanged);
        viewModel.tipVisible.observe(getViewLifecycleOwner(), this::onTakePictureRequested);
    }

    // A tap and a long press are events: each is cleared once handled, because LiveData replays
    // its latest value to the observers of a recreated view.
    private void onMediaClicked(LocalMedia localMedia) {
        if (localMedia != null) {
            viewModel.clickedMedia.setValue(null);
            selectMedia(localMedia);
        }
    }

    private void onMediaLongClicked(LocalMedia localMedia) {
        if (localMedia != null) {
            // Cleared before showing the preview, so a replay after view recreation does not open
            // it again.
            viewModel.longClickedMedia.setValue(null);
            showVideoPreview(localMedia);
        }
    }

    private void onPictureMediaChanged(LocalMedia localMedia) {
        // Any media delivered while a camera file is pending clears pictureFile; only a matching
        // path hides the wait layer and selects the media.
        if (pictureFile != null) {
            File file = UriUtils.uri2File(localMedia.uri);
            if (file != null && file.getAbsolutePath().equals(pictureFile.getAbsolutePath())) {
                binding.groupWait.setVisibility(View.GONE);
                selectMedia(localMedia);
            }
            pictureFile = null;
        }
    }

    private void onTakePictureRequested(Boolean value) {
        // Reset first so the request runs once; it then takes the same path as the camera button.
        if (value) {
            viewModel.tipVisible.setValue(false);
            takePicture();
        }
    }

    /**
     * 收到通知后复位标记并刷新当前页媒体。
     */
    private void onLoadFinished(Boolean value) {
        // Reset before refreshing, so a replayed true does not refresh twice.
        if (value) {
            viewModel.alertVisible.setValue(false);
            refreshMedia();
        }
    }

    /**
     * 等待中的处理完成后复位标记并继续确认。
     */
    private void onMediaHandled(Boolean value) {
        // Reset before re-running confirmSelection; that method does nothing unless pendingConfirm
        // or edit mode is set.
        if (value) {
            viewModel.mediaHandled.setValue(false);
            confirmSelection();
        }
    }

    private void setPage(Integer position) {
        // Lets the ViewModel move the pager, for example to a restored page.
        binding.vpMedia.setCurrentItem(position);
    }

    private void setWaitVisible(Boolean value) {
        // loading true shows the wait layer, and canGoBack then blocks back navigation.
        binding.groupWait.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void setPagerInputEnabled(Boolean value) {
        // Turns off pager swiping while the ViewModel reports it as disabled.
        binding.vpMedia.setUserInputEnabled(value);
    }

    /** Loading→加载完成 */
    private void onViewStatusChanged(ViewStatus viewStatus) {
        // Only LOADING and COMPLETE change the progress bar; any other status leaves it as it is.
        switch (viewStatus.status) {
            case LOADING:
                binding.pbLoading.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                binding.pbLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void refreshAlbumItems(Boolean expanded) {
        // Albums are reloaded only on expand, filtered by the media type of the current page;
        // collapsing leaves the old data in place.
        if (expanded) {
            albumAdapter.setData(viewModel.getAlbumsByType(
                mediaTypes.get(binding.vpMedia.getCurrentItem())));
            albumAdapter.notifyDataSetChanged();
        }
    }

    private void onMediaResult(ItemChange resultData) {
        // Applies the ViewModel's incremental change to the selected-media strip.
        mediaAdapter.applyUpdate(resultData);
    }

    // ---- Tab / Pager 初始化 ----
    public final void initTabs() {
        // Cleared first because initTabs runs on every view creation while the fragment, and this
        // list, survive.
        mediaTypes.clear();

        int portraitPosition;
        // Single-type pickers have one page, plus a portrait page when requested; the tab bar is
        // hidden only when there is a single page.
        if (onlyPhoto || onlyVideo) {
            mediaTypes.add(onlyPhoto ? LocalMediaType.PHOTO : LocalMediaType.VIDEO);

            if (showPortrait) {
                mediaTypes.add(LocalMediaType.PORTRAIT);
                portraitPosition = 1;
            } else {
                binding.tabLayout.setVisibility(View.GONE);
                portraitPosition = 0;
            }
        } else {
            // Mixed order is ALL, VIDEO, PHOTO, then PORTRAIT at position 3 when shown;
            // portraitPosition is 0 when there is no portrait page.
            mediaTypes.add(LocalMediaType.ALL);
            mediaTypes.add(LocalMediaType.VIDEO);
            mediaTypes.add(LocalMediaType.PHOTO);

            if (showPortrait) {
                portraitPosition = 3;
                mediaTypes.add(LocalMediaType.PORTRAIT);
            } else {
                portraitPosition = 0;
            }
        }

        // Keeps up to two pages on each side of the current one alive off screen.
        binding.vpMedia.setOffscreenPageLimit(2);
        binding.vpMedia.setAdapter(new MediaPagerAdapter(this, mediaTypes));
        new TabLayoutMediator(binding.tabLayout, binding.vpMedia, this::setTabTitle).attach();
        // Posted so it runs after layout, when the pager has a measured height.
        binding.vpMedia.post(this::adjustPagerHeight);

        binding.vpMedia.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Tells the ViewModel whether the pager has settled, on every scroll-state change.
                viewModel.setPageIdle(state == ViewPager2.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                boolean isPortrait = mediaTypes.get(position) == LocalMediaType.PORTRAIT;
                // Opening the portrait page without face permission shows the consent dialog and
                // skips both the tab cache and the refresh.
                if (!viewModel.getSettings().isFaceAllowed() && isPortrait) {
                    new FaceAllowDialogFragment().show(getChildFragmentManager(), "FaceAllowDialogFragment");
                } else {
                    // Only the mixed picker remembers its tab, because single-type pickers always
                    // start at the first page.
                    if (!onlyPhoto && !onlyVideo) {
                        ChooseCache.tabPosition = position;
                    }
                    refreshMedia();
                }
            }
        });

        // Loops over the enum's size; getTabAt returns null past the last tab, so missing tabs are
        // skipped.
        for (int i = 0; i < LocalMediaType.values().length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setBackgroundResource(R.drawable.ripple_category);
            }
        }

        // 初始 Tab 决策分支：
        // - 仅图片且显示人像：满足设置条件时切到人像页
        // - 纯图/视频：用第一页
        // - 正常多类型：恢复上次的 Tab
        if (showPortrait && onlyPhoto) {
            // Photo-only with portrait: the portrait page opens when the one-shot settings flag or
            // face permission allows it, and the flag is cleared at that point.
            if (viewModel.getSettings().isSelectPortraitTab()
                || viewModel.getSettings()
                .isFaceAllowed()) {

                viewModel.getSettings()
                    .setSelectPortraitTab(false);
                // Switches without animation; setMediaType is called explicitly, because otherwise
                // no media type is set for the first page shown.
                binding.vpMedia.setCurrentItem(portraitPosition, false);
                viewModel.setMediaType(mediaTypes.get(portraitPosition));
            }
        } else if (onlyPhoto || onlyVideo) {
            viewModel.setMediaType(mediaTypes.get(0));
        } else {
            // Restores the cached tab; the index is valid because the mixed list always has at
            // least three pages.
            binding.vpMedia.setCurrentItem(ChooseCache.tabPosition, false);
            viewModel.setMediaType(mediaTypes.get(ChooseCache.tabPosition));
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Tab labels follow the same positions as mediaTypes.
        tab.setText(mediaTypes.get(position).getTitle());
    }

    /**
     * One LocalMediaFragment per media type; the list is shared with the owning fragment, not
     * copied.
     */
    public static class MediaPagerAdapter extends FragmentStateAdapter {

        public final List<LocalMediaType> mediaTypes;

        public MediaPagerAdapter(@NonNull Fragment fragment, List<LocalMediaType> mediaTypes) {
            super(fragment);
            this.mediaTypes = mediaTypes;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets both the enum ordinal and its pager position.
            return LocalMediaFragment.newInstance(mediaTypes.get(position).ordinal(), position);
        }

        @Override
        public int getItemCount() {
            return mediaTypes.size();
        }
    }

    private void adjustPagerHeight() {
        if (binding != null) {
            ViewGroup.LayoutParams layoutParams = binding.vpMedia.getLayoutParams();
            // Fixes the pager height at its measured pixel value, so later layout passes keep that
            // size.
            layoutParams.height = binding.vpMedia.getHeight();
            binding.vpMedia.setLayoutParams(layoutParams);
        }
    }

    // ---- 确认提交 ----
    /**
     * 用户点击「确定」以提交当前选择结果。
     * 分支：仍有待处理项则显示等待，处理完成后再次确认；否则触发 {@link #submitMedia(List)}。
     */
    public final void confirmSelection() {
        // This runs only after an explicit confirm (pendingConfirm) or in edit mode. Because of
        // this, the mediaHandled re-entry in onMediaHandled does nothing unless the user has
        // already pressed confirm.
        if (pendingConfirm || viewModel.isEditMode()) {
            // Pending media work: show the wait layer and stop here; onMediaHandled calls back in
            // once it is done, with pendingConfirm still set.
            if (viewModel.hasHandlingUris()) {
                viewModel.loading.setValue(true);
            } else {
                // The flag is cleared before submitting, so a later handled event does not submit
                // twice.
                pendingConfirm = false;
                viewModel.loading.setValue(false);

                if (viewModel.isEditMode()) {
                    onMediaSelected(viewModel.getCurrentMedia());
                } else {
                    int selectedCount = CommonUtils.getInt(viewModel.selectedCount);
                    // Example: with a required count of 5, selecting 5 or more submits directly;
                    // selecting 3 either shows the dialog or reorders, then submits.
                    if (selectedCount >= viewModel.getChooseCount()) {
                        submitMedia(viewModel.getChooseMediaWithUri());
                    } else {
                        // 素材不足时：需要提示则弹窗确认后再走 onRepeatClipConfirmed
                        if (viewModel.getSettings().isShowRepeatClipTip()) {
                            // The dialog receives the required and selected counts;
                            // onRepeatClipConfirmed runs only from its confirm action.
                            RepeatClipTipDialog dialog = new RepeatClipTipDialog(requireContext(),
                                viewModel.getChooseCount(), selectedCount, this::onRepeatClipConfirmed);
                            dialog.show();
                        } else {
                            // A short selection is reordered by the ViewModel before it is
                            // submitted.
                            viewModel.reorderSelection();
                            submitMedia(viewModel.getChooseMediaWithUri());
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirming once turns the tip off for later short selections, then follows the same
     * reorder-and-submit path.
     */
    private void onRepeatClipConfirmed() {
        viewModel.getSettings()
            .setShowRepeatClipTip(false);
        viewModel.reorderSelection();
        submitMedia(viewModel.getChooseMediaWithUri());
    }

    /**
     * 提交已选素材，由子类实现。
     */
    public abstract void submitMedia(List<ChooseMedia> originChooseMedia);

    // ---- 拍照 ----
    private void onCameraResult(ActivityResult result) {
        // Any result other than RESULT_OK counts as a cancel.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (FileUtils.isFileExists(pictureFile)) {
                // Runs only for RESULT_OK when the file exists. The "use" event is logged either
                // way.
                onPictureTaken();
                // The file is passed to the media scanner after the pending path is recorded.
                MediaScanner.scanFile(requireActivity().getApplicationContext(), pictureFile.getAbsolutePath());
            }
            Analytics.logEvent(requireContext(), "camera_use", "use");
        } else {
            // On cancel the prepared file is deleted and the reference is dropped, so onResume
            // reloads media.
            FileUtils.delete(pictureFile);
            pictureFile = null;
            Analytics.logEvent(requireContext(), "camera_use", "cancel");
        }
    }

    /**
     * 拍照完成后交给 ViewModel 加载，并显示等待层。
     */
    public final void onPictureTaken() {
        // The ViewModel receives the absolute path; onPictureMediaChanged hides the wait layer
        // when matching media arrives.
        viewModel.setPendingPath(pictureFile.getAbsolutePath());
        binding.groupWait.setVisibility(View.VISIBLE);
    }

    /**
     * 拉起系统相机；takeFace 时请求前置摄像头。
     */
    @AfterPermissionGranted(2)
    public void takePicture() {
        PackageManager pm = requireContext().getPackageManager();
        // Without any camera, the method returns silently.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return;
        }

        // EasyPermissions runs this method again after request code 2 is granted, so a grant
        // continues straight into the capture.
        if (EasyPermissions.hasPermissions(requireContext(), cameraPermissions)) {
            LocalMediaType mediaType = mediaTypes.get(binding.vpMedia.getCurrentItem());
            Intent takeIntent;
            String fileSuffix;
            switch (mediaType) {
                case VIDEO:
                    takeIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    fileSuffix = ".mp4";
                    break;
                default:
                    takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Photo capture puts the same front/back choice under three extra keys; video
                    // capture sets none of them.
                    takeIntent.putExtra("android.intent.extras.CAMERA_FACING", takeFace ?
                        Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
                    takeIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", takeFace ? 1 : 0);
                    takeIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", takeFace);
                    fileSuffix = ".jpg";
                    break;
            }

            // The name is a timestamp to the second plus a suffix that matches the current page
            // type.
            String name = TimeUtils.date2String(new Date(), TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmss")) + fileSuffix;
            pictureFile = new File(AppDirs.getCameraDir(), name);
            // The authority is the package name plus ".FileProvider", which must match the
            // provider declared for the app.
            Uri pictureUri = FileProvider.getUriForFile(requireContext(),
                requireContext().getApplicationContext().getPackageName() + ".FileProvider", pictureFile);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            // onCameraResult handles the outcome; pictureFile stays set meanwhile, so onResume
            // skips reloading.
            cameraLauncher.launch(takeIntent);
        } else {
            // Requests the camera permission; a grant re-enters takePicture through the
            // annotation.
            requestCameraPermission();
        }
    }

    /**
     * 有读媒体权限时由 ViewModel 加载媒体，否则申请权限。
     */
    @AfterPermissionGranted(1)
    private void loadMediaList() {
        // Request code 1 is also the code that onPermissionResult uses to finish the activity.
        if (EasyPermissions.hasPermissions(requireContext(), mediaPermissions)) {
            viewModel.reloadAlbums();
        } else {
            requestMediaPermission();
        }
    }

    /** 切到 Tab 或收到刷新通知时刷新当前页媒体 */
    public abstract void refreshMedia();
}
