/*
 * Robolectric tests drive ChooseActivity and its ChooseFragment against MediaStore rows created
 * through TestDevice. They cover the media permission request, edit mode returning one file,
 * filling given slots, camera capture, grid refreshes, the scroll bar versus paging, back
 * navigation, and state kept across recreation and later openings. setUp adds photo a to Camera
 * and b to Trip. Each test grants media permissions itself, except the one that checks the
 * permission request.
 */
package com.dradatix.template.choose;

import static com.dradatix.template.TestDevice.addPhoto;
import static com.dradatix.template.TestDevice.app;
import static com.dradatix.template.TestDevice.child;
import static com.dradatix.template.TestDevice.settle;
import static com.dradatix.template.TestDevice.waitUntil;
import static com.dradatix.template.choose.ChooseTemplateTest.grid;
import static com.dradatix.template.choose.ChooseTemplateTest.launch;
import static com.dradatix.template.choose.ChooseTemplateTest.shown;
import static com.dradatix.template.choose.ChooseTemplateTest.tap;
import static com.dradatix.template.choose.ChooseTemplateTest.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FragmentUtils;
import com.dradatix.template.TestDevice;
import com.dradatix.template.common.base.ViewStatus;
import com.dradatix.template.home.Template;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cache.ChooseCache;
import utils.AppDirs;
import videoeditor.mvedit.musicvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseScreenTest {
    /**
     * The uri of photo a in Camera; tests compare chosen and restored slot uris with it.
     */
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        // ChooseCache is static and outlives each activity, so the album, tab and offset a test
        // leaves behind must be cleared before every test.
        ChooseCache.albumId = null;
        ChooseCache.tabPosition = 0;
        ChooseCache.listPosition = 0;
        photo = addPhoto("Camera", "a", Color.RED);
        addPhoto("Trip", "b", Color.BLUE);
    }

    private static Intent intent() {
        return new Intent(app(), ChooseActivity.class);
    }

    private static ShadowActivity.IntentForResult nextCapture(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Skips permission-request intents, which the shadow also records as started activities,
        // recursing until it finds another kind. If none is left, started is null and this throws
        // a NullPointerException.
        return started.intent.getAction().endsWith("REQUEST_PERMISSIONS") ? nextCapture(activity) : started;
    }

    /** Puts {@code count} grey photos into the Trip album, enough for the grid to scroll. */
    private static void addTripPhotos(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            addPhoto("Trip", "p" + i, Color.GRAY);
        }
    }

    /** Answers the last permission request of {@code activity}. */
    private static void answerPermissions(Activity activity, boolean granted) {
        // Fills one result per requested permission. Granting also grants them on the shadow
        // application so later permission checks pass; settle then lets the resulting load run.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    @Test
    public void mediaPermissionIsAskedForAndRefusalClosesThePage() {
        // setup() takes the activity through create, start and resume, and by then a READ_MEDIA
        // permission has been requested.
        Activity activity = Robolectric.buildActivity(ChooseActivity.class, intent()).setup().get();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].startsWith("android.permission.READ_MEDIA"));
        answerPermissions(activity, false);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ChooseActivity.class, intent()).setup().get();
        // After the grant, the grid must show both setUp photos.
        answerPermissions(activity, true);
        ChooseFragment fragment = (ChooseFragment) ((ChooseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fgChoose);
        waitUntil(() -> grid(fragment).getAdapter().getItemCount() == 2);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editModeReturnsThePickedFile() {
        TestDevice.grantMediaPermissions();
        // A Template.Item extra selects edit mode, in which neither the slot list nor the count is
        // shown.
        ChooseFragment fragment = launch(intent().putExtra(ChooseFragment.KEY_TEMPLATE_ITEM, new Template.Item()));
        assertEquals(View.GONE, fragment.binding.rvChooseMedia.getVisibility());
        assertEquals(View.GONE, fragment.binding.tvSelectedCount.getVisibility());

        LocalMedia media = shown(fragment, 0);
        // The click runs synchronously, so the wait layer and the pending uri can be checked
        // before the background read ends. result then waits for the activity to finish.
        child(grid(fragment), 0).performClick();
        // The file is read in the background behind the wait layer.
        assertEquals(View.VISIBLE, fragment.binding.groupWait.getVisibility());
        assertTrue(fragment.viewModel.hasHandlingUris());
        List<ChooseMedia> chosen = TestDevice.result(fragment.requireActivity(), ChooseFragment.KEY_CHOOSE_MEDIA);
        assertEquals(1, chosen.size());
        assertEquals(media.path, chosen.get(0).getPath());
        // A photo comes back with duration 0.
        assertEquals(0, (int) chosen.get(0).videoFileInfo.getDuration());
    }

    @Test
    public void choosesIntoGivenSlots() {
        TestDevice.grantMediaPermissions();
        ChooseMedia filled = new ChooseMedia();
        filled.uri = photo;
        filled.empty = false;
        // There are two slots: the first already holds photo a and the second is empty. With a
        // minimum count of 2, confirm stays disabled until both are filled.
        ArrayList<ChooseMedia> slots = new ArrayList<>(List.of(filled, new ChooseMedia()));
        ChooseFragment fragment = launch(intent().putExtra(ChooseFragment.KEY_CHOOSE_MEDIA, slots)
            .putExtra(ChooseFragment.KEY_MINIMUM_COUNT, 2));
        assertEquals("1/2", ((android.widget.TextView) fragment.binding.tvSelectedCount).getText().toString());
        assertFalse(fragment.binding.btnConfirm.isEnabled());
        // Tapping b fills the empty second slot, which enables confirm.
        tap(fragment, "b");
        fragment.binding.btnConfirm.performClick();
        List<ChooseMedia> chosen = TestDevice.result(fragment.requireActivity(), ChooseFragment.KEY_CHOOSE_MEDIA);
        assertEquals(photo, chosen.get(0).uri);
        // The returned path of b lies in its DCIM/Trip folder.
        assertTrue(chosen.get(1).getPath().contains("/Trip/b"));

        // No slot at all: an error status, and the page stays.
        Activity empty = Robolectric.buildActivity(ChooseActivity.class,
            intent().putExtra(ChooseFragment.KEY_CHOOSE_MEDIA, new ArrayList<ChooseMedia>())).setup().get();
        ChooseFragment emptyFragment = (ChooseFragment) ((ChooseActivity) empty).getSupportFragmentManager().findFragmentById(R.id.fgChoose);
        // An empty slot list is reported as an ERROR view status rather than closing the page.
        waitUntil(() -> emptyFragment.viewModel.viewStatus.getValue().status == ViewStatus.Status.ERROR);
        assertFalse(empty.isFinishing());
    }

    @Test
    public void cameraCaptureIsScannedAndSelected() throws Exception {
        TestDevice.grantMediaPermissions();
        // Declaring a camera lets the capture button start a capture intent.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ChooseFragment fragment = launch(template(0, 0, 0));
        Activity activity = fragment.requireActivity();

        // Without the camera permission it is asked for first (request code 2).
        fragment.binding.btnNext.performClick();
        // The camera permission is asked for before any capture intent starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(activity, true);
        // The capture intent hands the camera a FileProvider uri, while pictureFile keeps the
        // matching plain file in the camera folder.
        ShadowActivity.IntentForResult capture = nextCapture(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app().getPackageName() + ".FileProvider", output.getAuthority());
        File picture = fragment.pictureFile;
        assertEquals(AppDirs.getCameraDir(), picture.getParentFile());

        // The camera writes the file; the app has it scanned; the system adds it to MediaStore.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG gives the capture file real picture content.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK makes the fragment ask the media scanner for the file, which the shadow
        // records.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, picture.getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/");
        // The test plays the system's part: it inserts the row, points its DATA at the file and
        // notifies observers. The chooser answers by filling the current slot with the new uri.
        Uri added = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(MediaStore.MediaColumns.DATA, picture.getAbsolutePath());
        app().getContentResolver().update(added, values, null, null);
        app().getContentResolver().notifyChange(added, null);
        // Slot 0 was current, so the captured picture lands there.
        waitUntil(() -> !fragment.viewModel.chooseMediaList.get(0).empty);
        assertEquals(added, fragment.viewModel.chooseMediaList.get(0).uri);
        assertEquals(View.GONE, fragment.binding.groupWait.getVisibility());

        // A video is recorded on the Video tab; a cancelled capture leaves no file.
        fragment.binding.vpMedia.setCurrentItem(1, false);
        // On the second page the same button records a video into an .mp4 file instead of taking a
        // photo.
        fragment.binding.btnNext.performClick();
        capture = nextCapture(activity);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        File video = fragment.pictureFile;
        assertTrue(video.getName().endsWith(".mp4") && video.createNewFile());
        // A cancelled capture deletes the file the camera was given. The file was created
        // beforehand so its removal can be seen.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(video.exists());
    }

    @Test
    public void gridTakesListChangesMadeDuringADragOrWhileItsViewWasGone() throws Exception {
        TestDevice.grantMediaPermissions();
        // Thirty more photos make 32 items, enough rows to drag.
        addTripPhotos(30);
        ChooseFragment fragment = launch(template(0, 0));
        RecyclerView grid = grid(fragment);
        long time = SystemClock.uptimeMillis();
        // A press and a 200 px upward move put the grid into the dragging state.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, grid.getScrollState());
        addPhoto("Trip", "new", Color.BLACK);
        // The reload finishes during the drag, yet the adapter keeps 32 items. The new photo
        // appears as item 33 only after the finger lifts.
        fragment.viewModel.reloadAlbums();
        waitUntil(() -> !fragment.viewModel.loading.getValue());
        assertEquals(32, grid.getAdapter().getItemCount());
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 200, 0));
        waitUntil(() -> grid.getAdapter().getItemCount() == 33);

        // The host takes the chooser's view down and back up: the pages follow the lists again.
        FragmentManager manager = fragment.getParentFragmentManager();
        // Detaching destroys the fragment's view. The photo added meanwhile must show once
        // attaching rebuilds the view, for 34 items.
        manager.beginTransaction().detach(fragment).commitNow();
        addPhoto("Trip", "later", Color.BLACK);
        manager.beginTransaction().attach(fragment).commitNow();
        waitUntil(() -> grid(fragment).getAdapter().getItemCount() == 34);
    }

    @Test
    public void pagesDoNotSwipeWhileTheScrollBarIsHeld() throws Exception {
        TestDevice.grantMediaPermissions();
        // Forty more photos make the list scroll more than one row, so the bar is shown.
        addTripPhotos(40);
        ChooseFragment fragment = launch(template(0, 0));
        View bar = ((View) grid(fragment).getParent()).findViewById(R.id.scrollBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(fragment.binding.vpMedia.isUserInputEnabled());
        long time = SystemClock.uptimeMillis();
        // Holding and moving the bar turns off the pager's swiping, and lifting turns it back on.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 2, 300, 0));
        assertFalse(fragment.binding.vpMedia.isUserInputEnabled());
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 2, 300, 0));
        assertTrue(fragment.binding.vpMedia.isUserInputEnabled());
    }

    @Test
    public void backClosesPreviewThenAlbumListThenPage() {
        TestDevice.grantMediaPermissions();
        ChooseFragment fragment = launch(template(0, 0));
        ChooseActivity activity = (ChooseActivity) fragment.requireActivity();
        // A long press opens a preview of the pressed item in the fgPreview container.
        child(grid(fragment), 0).performLongClick();
        settle();
        VideoPreviewFragment preview = (VideoPreviewFragment) FragmentUtils.getTop(fragment.getChildFragmentManager());
        assertEquals(R.id.fgPreview, ((View) preview.requireView().getParent()).getId());
        assertEquals(shown(fragment, 0).uri, preview.getUri());

        // Tapping the bottom bar opens the album list under the preview. The first back closes
        // only the preview, and the second hides the album list.
        fragment.binding.layoutBottom.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(preview.isAdded());
        assertEquals(View.VISIBLE, fragment.binding.rvAlbum.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.GONE, fragment.binding.rvAlbum.getVisibility());

        // While loading, back leaves the page open; once loading ends, back finishes the activity.
        fragment.viewModel.loading.setValue(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        fragment.viewModel.loading.setValue(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsStateAcrossRecreationAndOpenings() throws Exception {
        TestDevice.grantMediaPermissions();
        addTripPhotos(40);
        Intent intent = intent().putExtra(ChooseFragment.KEY_TEMPLATE, template(0, 0, 0));
        ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class, intent).setup();
        ChooseFragment fragment = (ChooseFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fgChoose);
        // 42 items are the two setUp photos plus the 40 added.
        waitUntil(() -> grid(fragment).getAdapter().getItemCount() == 42);
        // Tapping a fills the first slot and moves the selection to the second.
        tap(fragment, "a");
        File capture = new File(AppDirs.getCameraDir(), "x.jpg");
        fragment.pictureFile = capture;

        // recreate() rebuilds both the activity and the fragment; pictureFile and the slot
        // contents must carry over to the new instance.
        controller.recreate();
        ChooseFragment recreated = (ChooseFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fgChoose);
        assertEquals(capture, recreated.pictureFile);
        assertEquals(photo, recreated.viewModel.chooseMediaList.get(0).uri);
        assertTrue(recreated.viewModel.chooseMediaList.get(1).selected);

        // The album, tab and list offset come back at the next opening.
        recreated.pictureFile = null;
        // Picking the Trip album, the third tab and a 400 px offset, then destroying the activity,
        // must keep all three for the next opening.
        ChooseTemplateTest.openAlbum(recreated, "Trip");
        recreated.binding.vpMedia.setCurrentItem(2, false);
        settle();
        grid(recreated).scrollBy(0, 400);
        settle();
        controller.pause().stop().destroy();

        ChooseFragment reopened = launch(intent);
        assertEquals("Trip", reopened.binding.tvAlbumName.getText().toString());
        assertEquals(2, reopened.binding.vpMedia.getCurrentItem());
        // The restored offset only has to pass 300 of the 400 px scrolled.
        waitUntil(() -> grid(reopened).computeVerticalScrollOffset() > 300);
    }
}
