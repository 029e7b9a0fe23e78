package com.dradatix.template;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class TemplateApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
