/*
 * Prepares the app's internal files directory in the background: each handled intent copies two
 * bundled assets into it and makes sure the bohai directory, its gps, map and sonar
 * subdirectories, and a firmware directory exist. createOrExistsDir leaves directories that are
 * already there in place.
 */
package com.telrolio.sonarx.ui;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.io.File;

public class SonarSimulationService extends IntentService {

    public SonarSimulationService() {
        super("Sonar");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d(this.getClass().getSimpleName(),"onDestroy()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(getClass().getSimpleName(), "AppFilesPath--->" + PathUtils.getInternalAppFilesPath());
        // Each asset keeps its asset name and lands directly in the internal files root.
        ResourceUtils.copyFileFromAssets("bohai_simulation", PathUtils.getInternalAppFilesPath()+File.separator+"bohai_simulation");
        ResourceUtils.copyFileFromAssets("bohai_simulation_gps", PathUtils.getInternalAppFilesPath()+File.separator+"bohai_simulation_gps");
        String bohaiPath = PathUtils.getInternalAppFilesPath() + File.separator + "bohai";
        String firmwarePath = PathUtils.getInternalAppFilesPath() + File.separator + "firmware";
        FileUtils.createOrExistsDir(bohaiPath);
        FileUtils.createOrExistsDir(firmwarePath);
        // The doubled separator yields paths such as files/bohai//gps, which the filesystem treats
        // like a single slash.
        FileUtils.createOrExistsDir(bohaiPath + File.separator +File.separator+ "gps");
        FileUtils.createOrExistsDir(bohaiPath + File.separator +File.separator+ "map");
        FileUtils.createOrExistsDir(bohaiPath + File.separator +File.separator+ "sonar");

    }
}
