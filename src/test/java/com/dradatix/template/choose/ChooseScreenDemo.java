/*
 * Builds a choose screen over six coloured photos and two videos in the Camera and Holiday albums,
 * then picks photo0 into a template. It then prints the tabs, current album, grid cells, slots and
 * selected count, and draws the window into a PNG. Launching, tapping a cell by name and reading
 * shown media come from ChooseTemplateTest's helpers. Filling MediaStore and letting background
 * loading finish come from TestDevice.
 */
package com.dradatix.template.choose;

import static com.dradatix.template.TestDevice.addPhoto;
import static com.dradatix.template.TestDevice.addVideo;
import static com.dradatix.template.TestDevice.settle;
import static com.dradatix.template.choose.ChooseTemplateTest.grid;
import static com.dradatix.template.choose.ChooseTemplateTest.launch;
import static com.dradatix.template.choose.ChooseTemplateTest.shown;
import static com.dradatix.template.choose.ChooseTemplateTest.tap;
import static com.dradatix.template.choose.ChooseTemplateTest.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dradatix.template.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the app as a user sees it. Run with
 * {@code mvn -B test -Dtest=ChooseScreenDemo}; it prints the choose screen and saves
 * target/choose-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChooseScreenDemo {

    @Test
    public void showChooseScreen() throws Exception {
        TestDevice.grantMediaPermissions();
        // Indices 0 to 3 go to the Camera album and 4 to 5 to Holiday.
        int[] colors = {Color.RED, Color.rgb(255, 160, 0), Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            addPhoto(i < 4 ? "Camera" : "Holiday", "photo" + i, colors[i]);
        }
        // The videos are 6 s and 1.5 s long, so whether a video is marked too short depends on the
        // current slot's minimum duration.
        addVideo("Camera", "clip1", 6000);
        addVideo("Holiday", "clip2", 1500);

        ChooseFragment fragment = launch(template(0, 1000, 1000, 3000));
        tap(fragment, "photo0");
        // Lets the pick and the background loading finish before the views are read.
        settle();

        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < fragment.binding.tabLayout.getTabCount(); i++) {
            // The current page's tab is wrapped in brackets and the others in spaces, so the
            // second of three tabs shows as " A [B] C ".
            tabs.append(i == fragment.binding.vpMedia.getCurrentItem() ? "[" : " ")
                .append(fragment.binding.tabLayout.getTabAt(i).getText()).append(i == fragment.binding.vpMedia.getCurrentItem() ? "]" : " ");
        }
        System.out.println("Tabs:   " + tabs);
        System.out.println("Album:  " + fragment.binding.tvAlbumName.getText());
        for (int i = 0; i < grid(fragment).getAdapter().getItemCount(); i++) {
            LocalMedia media = shown(fragment, i);
            System.out.println("Grid:   " + new File(media.path).getName() + (media.isVideo ? " video " + media.duration + " ms" : " photo")
                + (media.selected ? ", picked" : "") + (media.enabled ? "" : ", too short for this slot"));
        }
        for (ChooseMedia slot : fragment.viewModel.chooseMediaList) {
            // The minimum duration is printed in seconds: 3000 ms shows as 3.0 s.
            System.out.println("Slot:   " + slot.getMinDuration() / 1000f + " s " + (slot.empty ? "empty" : new File(slot.getPath()).getName())
                + (slot.selected ? " (current)" : ""));
        }
        System.out.println("Count:  " + fragment.binding.tvSelectedCount.getText());

        // Draws the whole decor view, so the image has the window's size set by the
        // w360dp-h720dp-xhdpi qualifiers.
        View root = fragment.requireActivity().getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory, so the target folder must already exist.
        File file = new File("target/choose-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
