/*
 * Sets up the utility library with the application and plants a debug logging tree once, when the
 * process starts.
 */
package com.dradatix.template;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import timber.log.Timber;

public class TemplateApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Timber.plant(new Timber.DebugTree());
    }
}
