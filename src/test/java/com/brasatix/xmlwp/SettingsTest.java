/*
 * Follows the real settings path: it finds the settings activity through the wallpaper service's
 * metadata and opens it in Robolectric. It then checks the defaults written to the shared file,
 * the slider dialogs, and how a running engine takes up changed settings on its next frames. prefs
 * opens the same file that WallpaperSettings names, so the asserts read what the screen wrote.
 */
package com.brasatix.xmlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 5, 6 and 7: the settings screen, its slider and the engine that follows the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(WallpaperShow.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private PreferenceScreen openSettings() throws Exception {
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE);
		// Reads the settings activity from the wallpaper service's metadata, so a wrong manifest
		// entry fails here. get(0) takes the first service that answers the bind intent.
		WallpaperInfo info = new WallpaperInfo(app,
				app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0));
		Class<? extends PreferenceActivity> settings =
				Class.forName(info.getSettingsActivity()).asSubclass(PreferenceActivity.class);
		// setup() runs the activity through its creation, so the preferences are attached and
		// their defaults are persisted before the screen is returned.
		return Robolectric.buildActivity(settings).setup().get().getPreferenceScreen();
	}

	@Test
	public void settingsScreenShowsTheSevenPreferencesOverTheSettingsFile() throws Exception {
		PreferenceScreen screen = openSettings();
		assertEquals(7, screen.getPreferenceCount());
		// The slider ints are present only because each SeekBarPreference writes its default in
		// onSetInitialValue. The list preferences store strings.
		assertEquals(10, prefs.getInt("seekBarPreferenceSPEEDPRIMEOBJECT", -1));
		assertEquals(20, prefs.getInt("seekBarPreferenceSPEEDSECONDOBJECTS", -1));
		assertEquals(15, prefs.getInt("seekBarPreferenceCOUNTSECONDOBJECTS", -1));
		assertEquals("0", prefs.getString(WallpaperShow.PREFERENCE_DIRECTION, null));
		assertEquals("255", prefs.getString(WallpaperShow.PREFERENCE_ENABLEPRIME, null));
		assertEquals("1", prefs.getString(WallpaperShow.PREFERENCE_BACKGROUND, null));
		assertEquals("0", prefs.getString(WallpaperShow.PREFERENCE_PATHPRIME, null));

		ListPreference background = (ListPreference) screen.findPreference(WallpaperShow.PREFERENCE_BACKGROUND);
		// setValue persists at once, without a dialog.
		background.setValue("2");
		assertEquals("2", prefs.getString(WallpaperShow.PREFERENCE_BACKGROUND, null));
	}

	private AlertDialog openSlider(PreferenceScreen screen, int position) {
		// Clicking the item at a position opens that preference's dialog. The same index is then
		// used with getPreference.
		screen.onItemClick(null, null, position, 0);
		return (AlertDialog) ((SeekBarPreference) screen.getPreference(position)).getDialog();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void sliderShowsItsValueAndOkStoresItWhileCancelStoresNothing() throws Exception {
		PreferenceScreen screen = openSettings();
		AlertDialog dialog = openSlider(screen, 0);
		assertEquals("10", text(dialog, R.id.current_value));
		// Slider 0 is bounded by 1 and 50, so the bar's max is 49 and the stored 10 is shown.
		assertEquals("1", text(dialog, R.id.min_value));
		assertEquals("50", text(dialog, R.id.max_value));
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seek_bar);
		assertEquals(49, bar.getMax());
		// Progress 32 plus the minimum 1 shows 33, and OK stores 33.
		bar.setProgress(32);
		assertEquals("33", text(dialog, R.id.current_value));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling delivers the button's click, which closes the dialog and runs onDialogClosed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(33, prefs.getInt("seekBarPreferenceSPEEDPRIMEOBJECT", -1));

		dialog = openSlider(screen, 2);
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(0);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(15, prefs.getInt("seekBarPreferenceCOUNTSECONDOBJECTS", -1));
	}

	@Test
	public void runningEngineRebuildsOnEachChangeAndGoesOnPastANonNumber() {
		TestSurface surface = new TestSurface();
		WallpaperShow.RealWallpaperEngine engine = surface.engine();
		// Surface creation already drew one frame with the defaults: a background, a prime and 15
		// secondary sprites.
		assertEquals("background_1", surface.last().drawn.get(0).name);
		assertEquals(2 + 15, surface.last().drawn.size());

		prefs.edit().putString(WallpaperShow.PREFERENCE_BACKGROUND, "2")
				.putString(WallpaperShow.PREFERENCE_ENABLEPRIME, "0")
				.putString(WallpaperShow.PREFERENCE_DIRECTION, "1")
				.putInt("seekBarPreferenceSPEEDPRIMEOBJECT", 7)
				.putInt("seekBarPreferenceSPEEDSECONDOBJECTS", 1)
				.putInt("seekBarPreferenceCOUNTSECONDOBJECTS", 3).commit();
		// The first frame sees the change and rebuilds the scene with the prime at its start
		// place. Only the second frame moves the prime, to 100 - 7 = 93, drawn with alpha 0 from
		// ENABLEPRIME "0".
		engine.drawFrame();
		engine.drawFrame();
		List<TestSurface.Draw> drawn = surface.last().drawn;
		assertEquals("background_2", drawn.get(0).name);
		assertEquals(2 + 3, drawn.size());
		assertEquals(new Rect(93, 100, 117, 124), drawn.get(1).dst);
		assertEquals(0, drawn.get(1).alpha);
		// The 3 secondary sprites now rise at speed 1 and show at top 400 on the frame after the
		// rebuild.
		for (TestSurface.Draw vertical : drawn.subList(2, 5)) {
			assertEquals(400, vertical.dst.top);
		}

		// A value that is not a number must not stop the engine: the next frame still draws
		// background_2 and a rebuilt prime back at 100.
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLEPRIME, "shown").commit();
		engine.drawFrame();
		assertEquals("background_2", surface.last().drawn.get(0).name);
		assertEquals(new Rect(100, 100, 124, 124), surface.last().drawn.get(1).dst);
	}
}
