/*
 * Publishes the application context in a static field for ResourceUtils and PreferencesDB, starts
 * LitePal and the shared image loader, then sets isDefineAbout from the stored login page config.
 */
package com.pelvolix.mlds.business.main;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.*;
import com.pelvolix.mlds.business.main.controller.ProjectCofigController;

import org.litepal.LitePal;

public class ZXYApplication extends Application {

    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static boolean isDefineAbout;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // This must run before setProjectConfig, which reads stored rows through DataSupport.
        LitePal.initialize(this);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        ProjectCofigController.setProjectConfig();
    }
}
