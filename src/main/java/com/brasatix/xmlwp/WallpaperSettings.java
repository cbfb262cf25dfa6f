/*
 * Builds the settings screen from the settings XML. It first points the preference manager at
 * WallpaperShow.SHARED_PREFS_NAME, so the preferences read and persist their values in that file.
 */
package com.brasatix.xmlwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, started from the wallpaper picker. It writes the settings file
 * that the engine reads.
 */
public class WallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(WallpaperShow.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
