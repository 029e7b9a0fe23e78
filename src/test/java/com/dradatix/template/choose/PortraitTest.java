/*
 * Checks the chooser's portrait tab. A template slot with havePortrait adds a fourth tab that asks
 * for face-detection consent, then scans the photos without a stored record and lists only those
 * recorded as portraits. One photo gets a positive record before launch, so the scan covers the
 * other two. A second launch with onlyPhoto checks that the stored records are used without
 * another scan. The launch and grid helpers come from ChooseTemplateTest.
 */
package com.dradatix.template.choose;

import static com.dradatix.template.TestDevice.addPhoto;
import static com.dradatix.template.TestDevice.app;
import static com.dradatix.template.TestDevice.settle;
import static com.dradatix.template.TestDevice.waitUntil;
import static com.dradatix.template.choose.ChooseTemplateTest.grid;
import static com.dradatix.template.choose.ChooseTemplateTest.launch;
import static com.dradatix.template.choose.ChooseTemplateTest.shown;
import static com.dradatix.template.choose.ChooseTemplateTest.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dradatix.template.TestDevice;
import com.dradatix.template.common.base.AppSettings;
import com.dradatix.template.data.source.TemplateRepository;
import com.dradatix.template.home.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cache.ChooseCache;
import entity.PortraitEntity;

@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

    @Test
    public void facesAreScannedAfterConsentAndStored() throws Exception {
        // This class has no @Before, so the static chooser state is reset here as in
        // ChooseTemplateTest.
        ChooseCache.albumId = null;
        ChooseCache.tabPosition = 0;
        TestDevice.grantMediaPermissions();
        Uri face = addPhoto("Camera", "face", Color.RED);
        long other = ContentUris.parseId(addPhoto("Camera", "a", Color.GREEN));
        long trip = ContentUris.parseId(addPhoto("Trip", "b", Color.BLUE));
        TemplateRepository repository = new TemplateRepository(app());
        // The face photo is recorded as a portrait up front, so only the other two photos remain
        // to be scanned and the record count ends at 3.
        repository.savePortraitRecord(new PortraitEntity(ContentUris.parseId(face), true));
        Template template = template(0, 0);
        // The only slot asks for a portrait, which is what adds the fourth tab checked below.
        template.items.get(0).havePortrait = true;

        ChooseFragment fragment = launch(template);
        assertEquals(4, fragment.binding.tabLayout.getTabCount());
        // Index 3 is the portrait tab. Opening it without consent shows the dialog, and the grid
        // stays empty until the dialog is answered.
        fragment.binding.vpMedia.setCurrentItem(3, false);
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, grid(fragment).getAdapter().getItemCount());

        // Allowing stores the consent and scans the photos without a record; none shows a face here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both new records to be stored and for the portrait filter to stop, so the grid
        // has been refilled.
        waitUntil(() -> repository.getPortraitRecords().size() == 3 && !fragment.viewModel.portraitFilterRunning);
        assertTrue(new AppSettings(app()).isFaceAllowed());
        assertFalse(repository.getPortraitRecord(other).isPortrait);
        assertFalse(repository.getPortraitRecord(trip).isPortrait);
        assertEquals(1, grid(fragment).getAdapter().getItemCount());
        // Only the photo recorded as a portrait is listed.
        assertEquals(face, shown(fragment, 0).uri);
        assertEquals(2, fragment.viewModel.portraitAlbums.size());
        // Finishes the first activity before the same template is launched again.
        fragment.requireActivity().finish();

        // With consent, photo-only opens the portrait tab and takes the stored results as they are.
        repository.savePortraitRecord(new PortraitEntity(trip, true));
        template.onlyPhoto = true;
        ChooseFragment again = launch(template);
        assertEquals(1, again.binding.vpMedia.getCurrentItem());
        settle();
        // Both photos with a positive record are shown, and other keeps its stored negative
        // result, so nothing was rescanned.
        assertEquals(2, grid(again).getAdapter().getItemCount());
        assertEquals(3, repository.getPortraitRecords().size());
        assertFalse(repository.getPortraitRecord(other).isPortrait);
    }
}
