// Stand-in for PhotoMovie's resources holder (library not served): keeps the Resources it is given.
package com.hw.photomovie.util;

import android.content.res.Resources;

public class AppResources {

    private static final AppResources INSTANCE = new AppResources();

    private Resources mResources;

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public void init(Resources resources) {
        mResources = resources;
    }
}
