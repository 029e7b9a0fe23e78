/*
 * Inflates generated data-binding classes against a real activity and checks how their views
 * follow view-model LiveData, click handlers and bound items. Each test sets a value, calls
 * executePendingBindings so the change reaches the views at once, and then asserts visibility or
 * text. The last test also checks the plain bind method, which looks views up by id and throws
 * when a required one is absent. tearDown switches VIP off again, because the watermark test turns
 * it on through a static call that would otherwise carry over into later tests.
 */
package com.dradatix.template.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.dradatix.template.edit.base.BaseEditViewModel;
import com.dradatix.template.home.VideoViewModel;
import com.dradatix.template.template.filter.FilterItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vip.VipManager;
import videoeditor.mvedit.musicvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The activity is the lifecycle owner that lets bindings observe LiveData, and it is also the
     * context for inflation.
     */
    private final AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final LayoutInflater inflater = owner.getLayoutInflater();

    @After
    public void tearDown() {
        VipManager.setVipForTest(false);
    }

    @Test
    public void homeVideoClicksAndFollowsLoading() {
        FragmentHomeVideoBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_video, null, false);
        binding.setLifecycleOwner(owner);
        // A one-element array lets the click lambda change the count.
        int[] clicks = {0};
        VideoViewModel viewModel = new VideoViewModel();
        viewModel.isLoading.setValue(true);
        binding.setClick(v -> clicks[0]++);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.groupContent.getVisibility());
        assertEquals(View.GONE, binding.layoutNetworkError.getVisibility());
        // Both views call the same click listener, so two clicks give a count of 2.
        binding.playerView.performClick();
        binding.viewClickMask.performClick();
        assertEquals(2, clicks[0]);

        // isLoading false swaps the visibility of the two groups: the content hides and the
        // network-error layout shows.
        viewModel.isLoading.setValue(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.groupContent.getVisibility());
        assertEquals(View.VISIBLE, binding.layoutNetworkError.getVisibility());
    }

    @Test
    public void watermarkShowsWhileStateAndNotVip() {
        IncludeWaterMarkBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.include_water_mark, null, false);
        binding.setLifecycleOwner(owner);
        BaseEditViewModel viewModel = new BaseEditViewModel();
        // The watermark shows only while state is true and the user is not VIP; with VIP on it
        // stays hidden even when state is true.
        viewModel.state.setValue(true);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.getRoot().getVisibility());

        viewModel.state.setValue(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.getRoot().getVisibility());

        VipManager.setVipForTest(true);
        viewModel.state.setValue(true);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.getRoot().getVisibility());
    }

    @Test
    public void otherBindingsBindTheirViews() {
        // The view is inflated first and bound afterwards; the FilterItem carries a string
        // resource id that the binding turns into the text "Video".
        ItemFilterBindingImpl filter = DataBindingUtil.bind(inflater.inflate(R.layout.item_filter, null, false));
        filter.setFilterItem(new FilterItem(R.string.tab_video));
        filter.executePendingBindings();
        assertEquals("Video", filter.tvFilterName.getText().toString());

        FragmentTemplateDetailBinding detail = DataBindingUtil.inflate(inflater, R.layout.fragment_template_detail, null, false);
        detail.executePendingBindings();
        // A layout bound without any variables set leaves no pending bindings after one pass.
        assertTrue(detail instanceof FragmentTemplateDetailBindingImpl && !detail.hasPendingBindings());

        View item = inflater.inflate(R.layout.item_text_time_line, null, false);
        // assertSame checks that each field holds the very view found by id in the inflated tree.
        ItemTextTimeLineBinding line = ItemTextTimeLineBinding.bind(item);
        assertSame(item.findViewById(R.id.tvTime), line.tvTime);
        assertSame(item.findViewById(R.id.viewPointLeft), line.viewPointLeft);
        assertSame(item.findViewById(R.id.viewPointRight), line.viewPointRight);

        // A layout holding only tvTime: bind fails with NullPointerException, and its message ends
        // with the id of viewPointLeft, which is reported before viewPointRight.
        ConstraintLayout partial = new ConstraintLayout(owner);
        TextView time = new TextView(owner);
        time.setId(R.id.tvTime);
        partial.addView(time);
        try {
            ItemTextTimeLineBinding.bind(partial);
            throw new AssertionError("bound without viewPointLeft");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/viewPointLeft"));
        }
    }
}
