/*
 * Reads and writes the user's flags in the private preferences file "settings". Each setter saves
 * one key with apply, which writes to disk in the background.
 */
package com.dradatix.template.common.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, kept in SharedPreferences.
 */
public class AppSettings {
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The user allowed photos to be scanned for faces (the portrait tab). */
    public boolean isFaceAllowed() {
        // This stays off until the user allows it.
        return preferences.getBoolean("face_allowed", false);
    }

    public void setFaceAllowed(boolean allowed) {
        preferences.edit().putBoolean("face_allowed", allowed).apply();
    }

    public boolean isSelectPortraitTab() {
        return preferences.getBoolean("select_portrait_tab", false);
    }

    public void setSelectPortraitTab(boolean select) {
        preferences.edit().putBoolean("select_portrait_tab", select).apply();
    }

    public boolean isShowRepeatClipTip() {
        // The repeat-clip tip shows until it is turned off.
        return preferences.getBoolean("show_repeat_clip_tip", true);
    }

    public void setShowRepeatClipTip(boolean show) {
        preferences.edit().putBoolean("show_repeat_clip_tip", show).apply();
    }
}
