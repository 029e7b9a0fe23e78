/*
 * Exercises the screen that replaces clips whose files no longer exist. Three clips are passed in,
 * one pointing at a real photo and two at paths under /gone, and the embedded chooser offers one
 * slot per missing clip. The scenario runs once with the AE flag on and once with it off, and
 * confirm checks which wait UI appears: CartoonProgressFragment with AE, the replaceWaitFragment
 * dialog without. An unreadable pick is refused and choosing resumes; readable picks are put back
 * in clip order and returned as the activity result.
 */
package com.dradatix.template.edit;

import static com.dradatix.template.TestDevice.addPhoto;
import static com.dradatix.template.TestDevice.addVideo;
import static com.dradatix.template.TestDevice.waitUntil;
import static com.dradatix.template.choose.ChooseTemplateTest.grid;
import static com.dradatix.template.choose.ChooseTemplateTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dradatix.template.TestDevice;
import com.dradatix.template.choose.ChooseFragment;
import com.dradatix.template.choose.ChooseMedia;
import com.dradatix.template.edit.base.choose.BaseReplaceMissingChooseFragment;
import com.dradatix.template.edit.base.choose.face.CartoonProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediautil.UriHelper;
import videoeditor.mvedit.musicvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class ReplaceMissingTest {

    /** Confirms the picks and checks the wait UI: the cartoon progress page or the wait dialog. */
    private static void confirm(BaseReplaceMissingChooseFragment<?, ?, ?, ?, ?> page, ChooseFragment chooser,
            boolean cartoon) {
        chooser.binding.btnConfirm.performClick();
        // Runs the child transaction started by the confirm click right away, so the wait UI can
        // be looked up on the next line.
        page.getChildFragmentManager().executePendingTransactions();
        if (cartoon) {
            // With a cartoon clip the progress page takes over R.id.layoutRoot, and no wait dialog
            // is created.
            assertTrue(page.getChildFragmentManager().findFragmentById(R.id.layoutRoot) instanceof CartoonProgressFragment);
            assertNull(page.replaceWaitFragment);
        } else {
            assertTrue(page.replaceWaitFragment.requireDialog().isShowing());
        }
    }

    @Test
    public void replacesTheMissingClipsInBothEditors() throws Exception {
        TestDevice.grantMediaPermissions();
        // Paths are taken through UriHelper so the result can be compared by path.
        String kept = UriHelper.getPath(addPhoto("Camera", "k", Color.RED));
        String photo = UriHelper.getPath(addPhoto("Camera", "p", Color.GREEN));
        String video = UriHelper.getPath(addVideo("Camera", "v", 3000));
        // The "bad" photo's bytes are replaced with text: the file is still listed in the media
        // store but cannot be read as a picture.
        Files.write(new File(UriHelper.getPath(addPhoto("Camera", "bad", Color.BLUE))).toPath(), "text".getBytes());

        // Each pass builds a new activity; the toast shadow is reset so the toast assertion sees
        // only this pass.
        for (boolean ae : new boolean[] {true, false}) {
            ShadowToast.reset();
            ArrayList<ChooseMedia> clips = new ArrayList<>();
            // Only kept exists on disk; the two /gone paths do not, which is why the chooser has
            // two slots.
            for (String path : new String[] {kept, "/gone/a.mp4", "/gone/b.png"}) {
                ChooseMedia clip = new ChooseMedia();
                clip.uri = Uri.fromFile(new File(path));
                clips.add(clip);
            }
            // A cartoon clip (AE) shows the cartoon progress page instead of the wait dialog.
            clips.get(1).item.cartoon = ae;
            BaseSingleActivity activity = Robolectric.buildActivity(BaseSingleActivity.class,
                new Intent(TestDevice.app(), BaseSingleActivity.class).putExtra(BaseSingleActivity.KEY_AE, ae)
                    .putParcelableArrayListExtra(BaseSingleActivity.KEY_MEDIA_LIST, clips)).setup().get();
            BaseReplaceMissingChooseFragment<?, ?, ?, ?, ?> page = (BaseReplaceMissingChooseFragment<?, ?, ?, ?, ?>)
                activity.getSupportFragmentManager().findFragmentById(R.id.fgSingle);
            ChooseFragment chooser = (ChooseFragment) page.getChildFragmentManager().findFragmentById(R.id.layoutAddMedia);
            waitUntil(() -> grid(chooser).getAdapter().getItemCount() > 0);
            // One slot for each missing clip; the kept clip has none.
            assertEquals(2, chooser.viewModel.chooseMediaList.size());

            // An unreadable pick is refused: its slot empties, choosing resumes, no wait UI is left.
            tap(chooser, "bad");
            tap(chooser, "v");
            confirm(page, chooser, ae);
            // The check runs after confirm, so the test waits for slot 0 to be emptied again.
            waitUntil(() -> chooser.viewModel.chooseMediaList.get(0).empty);
            assertEquals(page.getString(R.string.unsupported_file_format), ShadowToast.getTextOfLatestToast());
            assertFalse(chooser.viewModel.chooseMediaList.get(1).empty);
            assertFalse(activity.isFinishing());
            assertEquals(View.VISIBLE, page.binding.layoutAddMedia.getVisibility());
            // After the refusal the wait UI has been removed, and only the chooser remains among
            // the child fragments.
            assertEquals(Collections.singletonList(chooser), page.getChildFragmentManager().getFragments());

            // Good picks replace the missing clips and close the page.
            tap(chooser, "p");
            confirm(page, chooser, ae);
            List<ChooseMedia> result = TestDevice.result(activity, BaseSingleActivity.KEY_MEDIA_LIST);
            assertEquals(Collections.singletonList(chooser), page.getChildFragmentManager().getFragments());
            assertEquals(3, result.size());
            // The kept clip stays first, and the missing clips take the picks in slot order: clip
            // 1 gets the photo from slot 0 and clip 2 gets the video from slot 1.
            assertEquals(kept, result.get(0).getPath());
            assertEquals(photo, result.get(1).getPath());
            assertEquals(video, result.get(2).getPath());
        }
    }
}
