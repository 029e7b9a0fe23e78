/*
 * Drives the media chooser screen under Robolectric against a media store seeded with three photos
 * and two videos, and checks how template slots are filled, checked and returned. setUp resets the
 * static ChooseCache album and tab so every launch starts on the "All" album and the first tab,
 * then adds the media. The static helpers are shared with other test classes: launch builds the
 * activity and waits for the grid to fill, tap finds a cell by file name and clicks it, openAlbum
 * switches album, and confirm presses the confirm button and reads the activity result. tap and
 * openAlbum settle the UI after clicking so the assertions see bound values.
 */
package com.dradatix.template.choose;

import static com.dradatix.template.TestDevice.addPhoto;
import static com.dradatix.template.TestDevice.addVideo;
import static com.dradatix.template.TestDevice.child;
import static com.dradatix.template.TestDevice.settle;
import static com.dradatix.template.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatix.template.TestDevice;
import com.dradatix.template.common.adapter.DiffRecyclerAdapter;
import com.dradatix.template.home.Template;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cache.ChooseCache;
import videoeditor.mvedit.musicvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseTemplateTest {
    /**
     * Kept so the returned picks can be compared by Uri.
     */
    private Uri photo;
    private Uri longVideo;

    @Before
    public void setUp() throws Exception {
        // ChooseCache is static and outlives an activity, so a previous test's album or tab would
        // otherwise carry over into this launch.
        ChooseCache.albumId = null;
        ChooseCache.tabPosition = 0;
        TestDevice.grantMediaPermissions();
        // Two albums: Camera holds photos a and b, and Trip holds photo c and two videos of 4000
        // ms and 500 ms. "All" therefore lists 5 items and Trip lists 3, and only the 4000 ms clip
        // is long enough for a 2000 ms slot.
        addPhoto("Camera", "a", Color.RED);
        addPhoto("Camera", "b", Color.GREEN);
        photo = addPhoto("Trip", "c", Color.BLUE);
        longVideo = addVideo("Trip", "long", 4000);
        addVideo("Trip", "short", 500);
    }

    /** A template whose slots need videos of at least the given lengths (ms). */
    public static Template template(int limitCount, int... durations) {
        Template template = new Template();
        template.limitCount = limitCount;
        // One slot per duration argument: template(0, 0, 0, 2000) gives three items, the third
        // needing 2 s, while no durations gives a template without items.
        for (int duration : durations) {
            Template.Item item = new Template.Item();
            item.duration = duration;
            template.items.add(item);
        }
        return template;
    }

    public static ChooseFragment launch(Intent intent) {
        // setup() runs the activity through create, start and resume, so the fragment in
        // R.id.fgChoose exists when it is looked up.
        Activity activity = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        ChooseFragment fragment = (ChooseFragment) ((ChooseActivity) activity).getSupportFragmentManager()
            .findFragmentById(R.id.fgChoose);
        // Polls until the current page's grid holds at least one item, so a launch with nothing to
        // show would not return.
        waitUntil(() -> grid(fragment).getAdapter().getItemCount() > 0);
        // Data binding shows new values at the next frame.
        settle();
        return fragment;
    }

    public static ChooseFragment launch(Template template) {
        return launch(new Intent(TestDevice.app(), ChooseActivity.class).putExtra(ChooseFragment.KEY_TEMPLATE, template));
    }

    public static RecyclerView grid(ChooseFragment fragment) {
        // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id; using the current
        // item index as that id finds the page on screen.
        LocalMediaFragment page = (LocalMediaFragment) fragment.getChildFragmentManager()
            .findFragmentByTag("f" + fragment.binding.vpMedia.getCurrentItem());
        return page.requireView().findViewById(R.id.rvLocalMedia);
    }

    /** The media the current page's grid shows at {@code position}. */
    public static LocalMedia shown(ChooseFragment fragment, int position) {
        // The cast to DiffRecyclerAdapter is what gives access to getItem; any other adapter type
        // fails with ClassCastException.
        return (LocalMedia) ((DiffRecyclerAdapter<?>) grid(fragment).getAdapter()).getItem(position);
    }

    /** Taps the grid cell of the file added as {@code name} (MediaStore may add a suffix). */
    public static void tap(ChooseFragment fragment, String name) {
        RecyclerView grid = grid(fragment);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // The pattern takes the name, an optional suffix of one or two dashes and digits, then
            // any extension: "c.jpg" and "c-1.jpg" match "c", but "cc.jpg" does not.
            if (new java.io.File(shown(fragment, i).path).getName().matches(name + "(--?\\d+)?\\..*")) {
                // Scrolling and settling first lets the cell at position i be laid out before it
                // is looked up and clicked.
                grid.scrollToPosition(i);
                settle();
                child(grid, i).performClick();
                settle();
                // Only the first match is tapped; later files with the same name are ignored.
                return;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    /** Opens the album list with the album bar and picks the album named {@code name}; gives the number of albums listed. */
    public static int openAlbum(ChooseFragment fragment, String name) {
        // The bottom bar toggles the album list; the next assertion fails if the click did not
        // open it.
        fragment.binding.layoutBottom.performClick();
        settle();
        RecyclerView albums = fragment.binding.rvAlbum;
        assertEquals(View.VISIBLE, albums.getVisibility());
        // The count is read before any pick, so it reports the full list even if no name matches
        // and the list stays open.
        int count = albums.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            if (text(child(albums, i).findViewById(R.id.tvName)).equals(name)) {
                child(albums, i).performClick();
            }
        }
        settle();
        return count;
    }

    public static List<ChooseMedia> confirm(ChooseFragment fragment) {
        // Fails the test if the slots are not yet filled enough to confirm;
        // fewerPicksAreRepeatedIntoTheEmptySlots clicks the button itself because a dialog comes
        // first there.
        assertTrue(fragment.binding.btnConfirm.isEnabled());
        fragment.binding.btnConfirm.performClick();
        return TestDevice.result(fragment.requireActivity(), ChooseFragment.KEY_CHOOSE_MEDIA);
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void fillsTheTemplateSlots() {
        // Three slots, the last needing 2000 ms, with limitCount 0.
        ChooseFragment fragment = launch(template(0, 0, 0, 2000));
        // All five seeded files appear under "All".
        assertEquals(5, grid(fragment).getAdapter().getItemCount());
        assertEquals(3, fragment.binding.tabLayout.getTabCount());
        assertEquals("Video", fragment.binding.tabLayout.getTabAt(1).getText().toString());
        assertEquals("All", text(fragment.binding.tvAlbumName));
        assertEquals("0/3", text(fragment.binding.tvSelectedCount));
        // The strip of slots has one row per template item.
        assertEquals(3, fragment.binding.rvChooseMedia.getAdapter().getItemCount());

        // The album bar opens the album list; picking an album shows only its media.
        assertEquals(3, openAlbum(fragment, "Trip"));
        assertEquals(View.GONE, fragment.binding.rvAlbum.getVisibility());
        assertEquals("Trip", text(fragment.binding.tvAlbumName));
        // Trip shows only c, long and short.
        assertEquals(3, grid(fragment).getAdapter().getItemCount());

        // A tap fills the current slot and moves on to the next empty one.
        tap(fragment, "c");
        // "c" goes into slot 0 and "long" into slot 1, which leaves slot 2 current.
        tap(fragment, "long");
        assertEquals("2/3", text(fragment.binding.tvSelectedCount));
        assertTrue(fragment.viewModel.chooseMediaList.get(2).selected);
        // Confirm stays disabled until every slot is filled.
        assertFalse(fragment.binding.btnConfirm.isEnabled());

        // The last slot needs 2 s: the short video is refused.
        tap(fragment, "short");
        assertEquals(fragment.getString(R.string.the_video_clip_is_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals("2/3", text(fragment.binding.tvSelectedCount));

        // The delete mark empties a slot, which becomes the current one.
        child(fragment.binding.rvChooseMedia, 0).findViewById(R.id.ivDelete).performClick();
        settle();
        assertEquals("1/3", text(fragment.binding.tvSelectedCount));
        assertTrue(fragment.viewModel.chooseMediaList.get(0).empty);
        assertTrue(fragment.viewModel.chooseMediaList.get(0).selected);

        // The emptied slot 0 takes "long", then "c" fills slot 2, the next empty one; a photo
        // passes the duration check. The same video may fill more than one slot.
        tap(fragment, "long");
        tap(fragment, "c");
        assertEquals("3/3", text(fragment.binding.tvSelectedCount));
        List<ChooseMedia> chosen = confirm(fragment);
        assertEquals(3, chosen.size());
        assertEquals(longVideo, chosen.get(0).uri);
        assertEquals(longVideo, chosen.get(1).uri);
        assertEquals(photo, chosen.get(2).uri);
        // getDuration gives 4 for the clip added at 4000 ms, so videoFileInfo holds the length in
        // seconds.
        assertEquals(4, (int) chosen.get(0).videoFileInfo.getDuration());
    }

    @Test
    public void pickedVideosAreCheckedByTheMediaFilter() {
        ChooseFragment fragment = launch(template(0, 0, 0));
        // The filter accepts only durations above 5, so the 4-second video fails; the photo c does
        // not show up in the failed set.
        fragment.viewModel.setMediaFilter(info -> info.getDuration() > 5);
        tap(fragment, "c");
        tap(fragment, "long");
        // The set of failed Uris is only complete once no pick is still being checked.
        waitUntil(() -> !fragment.viewModel.hasHandlingUris());
        assertEquals(java.util.Set.of(longVideo), fragment.viewModel.getFailedUriSet());
    }

    @Test
    public void fewerPicksAreRepeatedIntoTheEmptySlots() {
        // limitCount 1 with three slots: one pick is enough to confirm, and the rest are filled
        // from it after the tip.
        ChooseFragment fragment = launch(template(1, 0, 0, 0));
        tap(fragment, "c");
        // Clicked directly rather than through confirm(), because the tip dialog must be answered
        // before any result is set.
        fragment.binding.btnConfirm.performClick();
        settle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<ChooseMedia> chosen = TestDevice.result(fragment.requireActivity(), ChooseFragment.KEY_CHOOSE_MEDIA);
        for (ChooseMedia media : chosen) {
            assertEquals(photo, media.uri);
        }

        // The tip is shown once: the next time the slots are filled silently.
        ShadowDialog.reset();
        // Two slots and one pick: confirming still returns two media, without the tip.
        ChooseFragment again = launch(template(1, 0, 0));
        tap(again, "a");
        assertEquals(2, confirm(again).size());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
