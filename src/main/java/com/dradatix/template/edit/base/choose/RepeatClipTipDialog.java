/*
 * Alert dialog whose message is formatted from two counts and whose confirm button runs the given
 * callback.
 */
package com.dradatix.template.edit.base.choose;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import videoeditor.mvedit.musicvideomaker.R;

/**
 * Asks whether the template's empty slots may be filled with the picked media again.
 */
public class RepeatClipTipDialog extends AlertDialog {

    public RepeatClipTipDialog(Context context, int chooseCount, int selectedCount, Runnable onConfirm) {
        super(context);
        // chooseCount and selectedCount fill the format arguments of repeat_clip_tip, in that
        // order.
        setMessage(context.getString(R.string.repeat_clip_tip, chooseCount, selectedCount));
        setButton(BUTTON_POSITIVE, context.getString(R.string.repeat_clip_confirm), (dialog, which) -> onConfirm.run());
        // Cancel only dismisses, so onConfirm is not run.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dismiss());
    }
}
