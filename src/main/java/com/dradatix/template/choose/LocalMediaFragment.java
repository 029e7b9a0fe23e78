/*
 * Shows one page of local media as a four-column grid inside a parent fragment, and shares
 * ChooseViewModel with that parent; newInstance sets the page's media type and pager position as
 * arguments. onCreateView assigns the binding and view model before setupViews builds the grid,
 * because setupViews reads both. The first onResume of each view registers the LiveData observers,
 * and later resumes redisplay the current list. List updates reach showMedia through
 * onMediaListChanged, which holds them back while the grid scrolls or the fragment is paused. Taps
 * and long presses are posted to the view model's LiveData, and scroll offsets are stored in the
 * view model and read back from ChooseCache.
 */
package com.dradatix.template.choose;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import adapter.AdapterItem;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dradatix.template.ViewModelFactory;
import com.dradatix.template.common.adapter.DiffRecyclerAdapter;
import com.dradatix.template.common.base.BaseFragment;
import com.dradatix.template.common.imageloader.With;
import com.dradatix.template.common.widget.GridSpacingItemDecoration;
import com.dradatix.template.databinding.FragmentLocalMediaBinding;

import helper.RecyclerScrollHelper;

import items.LocalMediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import cache.ChooseCache;

import utils.Toaster;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * 本地媒体列表
 */
public class LocalMediaFragment extends BaseFragment {

    /**
     * Scoped to the parent fragment in onCreateView, so the parent and every page read and write
     * the same instance.
     */
    private ChooseViewModel viewModel;

    private FragmentLocalMediaBinding binding;
    /**
     * Index of this page in the pager, used as the key under which onScrolled stores the scroll
     * offset.
     */
    private int position;

    /**
     * Created anew by setupViews for each view and detached from the RecyclerView in
     * onDestroyView.
     */
    private DiffRecyclerAdapter<LocalMedia> adapter;

    /**
     * Ordinal of LocalMediaType for this page, which selects the list that getListByIndex returns.
     */
    private int mediaType;
    /**
     * False while the grid is dragged or settling; list updates that arrive then are held instead
     * of submitted.
     */
    private boolean scrollIdle = true;
    /**
     * Set when a list update arrived while scrolling; it is shown when the list comes to rest.
     */
    private boolean updateHeld;

    /**
     * Set on the first resume of each view, so observers are registered once per view.
     */
    private boolean observing;

    /**
     * Created in setupViews and released and nulled in onDestroyView, so it lives exactly as long
     * as one view.
     */
    private RecyclerScrollHelper scrollHelper;

    /**
     * Needs binding and viewModel to be assigned first; onCreateView calls it after setting both.
     */
    public final void setupViews() {
        // Three gaps of 5 dp between four columns are removed before dividing. With a screen
        // width of 1080 and 5 dp at 15: (1080 - 45) / 4 = 258.
        int gridSize = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(5.0F) * 3) / 4;
        With with = new With(this);

        // Items are matched by path, so a media item keeps its cell across list submits.
        adapter = new DiffRecyclerAdapter<LocalMedia>(new DiffUtil.ItemCallback<LocalMedia>() {
            @Override
            public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
                return oldItem.path.equals(newItem.path);
            }

            @Override
            public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
                // Always false, so every item matched by path is rebound on each submit; change
                // animations are switched off below, so the rebind shows no cross-fade.
                return false;
            }
        }) {
            @Override
            public AdapterItem<LocalMedia> createItem(int viewType) {
                // Each cell is built with the computed column width gridSize and the shared With
                // instance.
                return new LocalMediaItem(gridSize, with);
            }
        };
        adapter.setSelectedPosition(0);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        ((SimpleItemAnimator) Objects.requireNonNull(binding.rvLocalMedia.getItemAnimator()))
                .setSupportsChangeAnimations(false);
        // Four columns with 5 dp spacing, the same values that are subtracted when computing
        // gridSize.
        binding.rvLocalMedia.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(5.0F), false));
        binding.rvLocalMedia.setAdapter(adapter);
        binding.rvLocalMedia.getRecycledViewPool().setMaxRecycledViews(120, 30);

        binding.rvLocalMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both count as scrolling. On return to idle, the held
                // update is redrawn from the LiveData's current value, so the newest list is
                // shown, not the one that arrived during the scroll.
                scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (scrollIdle && updateHeld && isResumed()) {
                    updateHeld = false;
                    showMedia(viewModel.getListByIndex(mediaType).getValue());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is stored per page position, so the view model keeps where each page
                // was scrolled to.
                int offset = binding.rvLocalMedia.computeVerticalScrollOffset();
                viewModel.putScrollOffset(position, offset);

                int scrollOffset;
                // The cached offset to restore depends on the mode: the photo position when
                // portrait scanning is skipped, the video position when selection is kept, and the
                // general position otherwise.
                if (viewModel.isSkipPortraitScan()) {
                    scrollOffset = ChooseCache.photoListPosition;
                } else if (viewModel.isKeepSelection()) {
                    scrollOffset = ChooseCache.videoListPosition;
                } else {
                    scrollOffset = ChooseCache.listPosition;
                }

                // 恢复滑动位置
                if (viewModel.isAutoSelectEnabled() && scrollOffset > 0 && dy == 0) {
                    // 有间距可减掉
                    binding.rvLocalMedia.scrollBy(0, scrollOffset - SizeUtils.dp2px(5.0F));

                    // The cache entry is zeroed after one use, so the restore runs once, and later
                    // onScrolled calls with dy 0, which RecyclerView sends after layouts, don't
                    // jump again. Example: a cached 800 with 5 dp at 15 scrolls the grid by 785.
                    if (viewModel.isSkipPortraitScan()) {
                        ChooseCache.photoListPosition = 0;
                    } else if (viewModel.isKeepSelection()) {
                        ChooseCache.videoListPosition = 0;
                    } else {
                        ChooseCache.listPosition = 0;
                    }
                }
            }
        });

        // The row step passed to the helper is spacing plus cell height. enabledLive (pager input) is
        // false while the scroll bar is held (onStart to onEnd), true again once it is let go.
        scrollHelper = new RecyclerScrollHelper(binding.rvLocalMedia, binding.scrollBar,
                SizeUtils.dp2px(5.0F) + gridSize,
                new RecyclerScrollHelper.Callback() {
                    @Override
                    public void onStart() {
                        viewModel.enabledLive.setValue(false);
                    }

                    @Override
                    public void onEnd() {
                        viewModel.enabledLive.setValue(true);
                    }
                });
        scrollHelper.attach();
    }

    /**
     * 处理item点击
     */
    private void onItemClick(View view, int position) {
        // The position comes from the adapter's click callback and shadows the page position
        // field.
        LocalMedia localMedia = adapter.getItem(position);
        if (localMedia != null) {
            // Disabled items show the too-short-clip message and are not posted to clickedMedia.
            if (localMedia.enabled) {
                Timber.tag("LocalMediaFragment").d("choose = " + localMedia.path);
                viewModel.clickedMedia.setValue(localMedia);
            } else {
                Toaster.show(R.string.the_video_clip_is_too_short);
            }
        }
    }

    /**
     * 处理item长按
     */
    private boolean onItemLongClick(View view, int position) {
        LocalMedia localMedia = adapter.getItem(position);
        if (localMedia != null) {
            viewModel.longClickedMedia.setValue(localMedia);
        }
        // Returning true consumes the long press, even when no item is found at that position.
        return true;
    }

    private void onMediaListChanged(List<LocalMedia> list) {
        // Portrait pages stay unchanged while face use is not allowed; onResume applies the same
        // check.
        if (mediaType == LocalMediaType.PORTRAIT.ordinal()
                && !viewModel.getSettings().isFaceAllowed()) {
            return;
        }

        // 多选或首次加载时直接显示
        if (viewModel.isMultiChoose() || adapter.getItemCount() == 0) {
            // Updates that arrive while scrolling are shown when the list comes to rest, those
            // that arrive while paused by onResume. After the first load, single-choice mode
            // keeps the shown list.
            if (scrollIdle && isResumed()) {
                showMedia(list);
            } else {
                updateHeld = !scrollIdle;
            }
        }
    }

    /**
     * Checks binding because it runs after a one-second delay, and the view may have been
     * destroyed by then.
     */
    private void scrollToTop() {
        if (binding != null) {
            binding.rvLocalMedia.smoothScrollToPosition(0);
        }
    }

    /**
     * Resets restoredFlag to false first so the request is handled once; the false value comes
     * back to this observer and does nothing.
     */
    private void onScrollRequested(Boolean restored) {
        if (isResumed() && restored) {
            viewModel.restoredFlag.setValue(false);
            binding.rvLocalMedia.postDelayed(this::scrollToTop, 1000);
        }
    }

    /**
     * The observers are bound to the view lifecycle, so they end with onDestroyView; onResume
     * calls this once per view through the observing flag. A LiveData that already holds a value
     * delivers it once the view is started, which triggers the first load.
     */
    public final void observeData() {
        viewModel.getListByIndex(mediaType).observe(getViewLifecycleOwner(), this::onMediaListChanged);
        viewModel.restoredFlag.observe(getViewLifecycleOwner(), this::onScrollRequested);
    }

    /**
     * 显示媒体
     */
    public final void showMedia(List<LocalMedia> list) {
        // The loading bar is hidden whatever the list holds; a null or empty list hides the grid
        // and shows the empty text.
        binding.pbLoading.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(list)) {
            // A copy is submitted, so later changes to the view model's list object don't alter
            // the list the adapter was given.
            adapter.submitList(new ArrayList<>(list));
            binding.rvLocalMedia.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.rvLocalMedia.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentLocalMediaBinding.inflate(inflater, container, false);

        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        viewModel = new ViewModelProvider(requireParentFragment(), factory).get(ChooseViewModel.class);

        // Without arguments, position and mediaType keep their field default of 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            mediaType = getArguments().getInt("type", LocalMediaType.ALL.ordinal());
        }

        // Must come after the viewModel assignment, since the scroll listener and the helper
        // callbacks read it.
        setupViews();

        binding.tvEmpty.setText(R.string.no_photos_or_videos);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released before binding is nulled, while the views it was attached to
        // still exist.
        scrollHelper.release();
        scrollHelper = null;
        // Detaching the adapter makes the RecyclerView being destroyed give up its cells.
        binding.rvLocalMedia.setAdapter(null);
        binding = null;
        // The observers ended with the view: the next view's first resume registers them again.
        observing = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume of each view registers the observers, whose first delivery loads the
        // list. Later resumes redisplay the current value and so show updates that
        // onMediaListChanged held while paused; portrait pages are skipped unless face use is
        // allowed.
        if (!observing) {
            observing = true;
            observeData();
        } else if (mediaType != LocalMediaType.PORTRAIT.ordinal() || viewModel.getSettings().isFaceAllowed()) {
            showMedia(viewModel.getListByIndex(mediaType).getValue());
        }
    }

    /**
     * The argument keys position and type must match the keys read in onCreateView.
     */
    public static LocalMediaFragment newInstance(int mediaType, int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", mediaType);
        LocalMediaFragment fragment = new LocalMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
