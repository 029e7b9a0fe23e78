/*
 * Gives fragments shared permission requests through EasyPermissions. The request methods ask with
 * a rationale string, system results are forwarded to EasyPermissions, and a refusal reaches
 * onPermissionResult with its request code. Subclasses override onPermissionResult to react to a
 * denial.
 */
package com.dradatix.template.common.base;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import videoeditor.mvedit.musicvideomaker.R;

/**
 * Fragment with the app's permission requests: request code 1 reads media, 2 uses the camera.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Android 13 (API 33) and later ask for the separate photo and video permissions; older
     * versions ask to read external storage.
     */
    public final String[] mediaPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ? new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
        : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};

    public void requestMediaPermission() {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_media_rationale), 1, mediaPermissions);
    }

    public void requestCameraPermission() {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale), 2, cameraPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the granted and denied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // the method annotated with @AfterPermissionGranted(requestCode) runs
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // This fires for any denied set, with the code passed at request time.
        onPermissionResult(requestCode);
    }

    /**
     * Called when the permissions of {@code requestCode} were refused.
     */
    public void onPermissionResult(int requestCode) {
    }
}
