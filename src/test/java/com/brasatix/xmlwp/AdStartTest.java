/*
 * Counts lines logged under the Airpush tag to check that the boot broadcast creates one ad client
 * and that creating the WallpaperShow service creates another.
 */
package com.brasatix.xmlwp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 8: the boot broadcast and the service's start each create the ad client. */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
	@Test
	public void bootAndServiceStartCreateTheAdClient() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Checks that the manifest sends BOOT_COMPLETED to BootReceiver first.
		assertEquals(BootReceiver.class.getName(),
				app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);

		app.sendBroadcast(boot);
		// Broadcasts are delivered on the main looper, so it must run before the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());

		Robolectric.buildService(WallpaperShow.class).create();
		// The log is cumulative within the test, so the service's client makes it 2.
		assertEquals(2, ShadowLog.getLogsForTag("Airpush").size());
	}
}
