/*
 * Starts the shared app initializer as soon as the process-wide Application object is created.
 */
package fast.soft.youcam.makeup.camera.newcandy;

import android.app.Application;

import unnamed.AppInitializer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.getInstance(this).start();
    }
}
