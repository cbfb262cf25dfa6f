/*
 * Runs the wallpaper through its real service and engine on TestSurface and checks the posted
 * frames: the draw order, the chosen background, the 33 ms loop, and how the prime and secondary
 * sprites move. Each test commits its settings before start() builds the engine, so the first
 * frame, posted by the surface change, already follows them; start() returns that frame's draws.
 */
package com.brasatix.xmlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/** Jobs 1 to 4: the wallpaper drawn and animated on a 240 x 400 screen, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final TestSurface surface = new TestSurface();
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private WallpaperShow.RealWallpaperEngine engine;

	private static SharedPreferences.Editor settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(WallpaperShow.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
	}

	private List<TestSurface.Draw> start(SharedPreferences.Editor settings) {
		settings.commit();
		engine = surface.engine();
		return surface.last().drawn;
	}

	@Test
	public void surfaceChangeDrawsBlackThenBackgroundThenPrimeThenSecondarySprites() {
		// onCreateEngine must give the RealWallpaperEngine type that TestSurface builds directly.
		assertTrue(Robolectric.buildService(WallpaperShow.class).create().get().onCreateEngine()
				instanceof WallpaperShow.RealWallpaperEngine);
		List<TestSurface.Draw> drawn = start(settings());
		// The black fill is read from Robolectric's canvas shadow, because Frame records only
		// bitmaps.
		ShadowCanvas.RectPaintHistoryEvent fill = shadowOf(surface.last()).getDrawnRect(0);
		assertEquals(Color.BLACK, fill.paint.getColor());
		assertEquals(new Rect(0, 0, 240, 400), new Rect((int) fill.left, (int) fill.top, (int) fill.right, (int) fill.bottom));
		// One background, one prime, and 15 secondary sprites from the default count.
		assertEquals(2 + 15, drawn.size());
		assertEquals("background_1", drawn.get(0).name);
		assertEquals(new Rect(0, 0, 240, 400), drawn.get(0).dst);
		assertEquals("sprite_left", drawn.get(1).name);
		assertEquals(new Rect(100, 100, 124, 124), drawn.get(1).dst);
		assertEquals(255, drawn.get(1).alpha);
		for (TestSurface.Draw vertical : drawn.subList(2, drawn.size())) {
			assertTrue(vertical.name.matches("sprite_vert_0[1-7]"));
			// Secondary sprites start at top -150, 16 px wide, in a random column with a random
			// alpha from 50 to 255.
			assertEquals(-150, vertical.dst.top);
			assertEquals(16, vertical.dst.width());
			assertTrue(vertical.dst.left >= 0 && vertical.dst.left < 240);
			assertTrue(vertical.alpha >= 50 && vertical.alpha <= 255);
		}
	}

	@Test
	public void backgroundSettingPicksItsImageAndAnyOtherValueTheFirst() {
		// "4" is outside 0 to 3 and falls back to background_0.
		for (String[] choice : new String[][] {{"0", "background_0"}, {"3", "background_3"}, {"4", "background_0"}}) {
			assertEquals(choice[1], start(settings().putString(WallpaperShow.PREFERENCE_BACKGROUND, choice[0])).get(0).name);
		}
	}

	@Test
	public void visibleEngineDrawsEvery33MsInOneLoopUntilHiddenOrDestroyed() {
		start(settings());
		engine.onVisibilityChanged(true);
		// The surface change posted frame 1, and becoming visible draws frame 2 at once.
		assertEquals(2, surface.frames.size());
		looper.idleFor(Duration.ofMillis(32));
		assertEquals(2, surface.frames.size());
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(3, surface.frames.size());
		// Each offset change draws at once, making 5. The next 10 periods add only 10, so these
		// draws did not start a second loop.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -120, 0);
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, -180, 0);
		assertEquals(5, surface.frames.size());
		looper.idleFor(Duration.ofMillis(33 * 10));
		assertEquals(15, surface.frames.size());

		engine.onVisibilityChanged(false);
		// Hidden, the engine posts nothing.
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(15, surface.frames.size());
		// Becoming visible again draws at once, giving 16. Destroying the surface, and later the
		// engine, cancels the pending frame.
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(surface.holder);
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(16, surface.frames.size());
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(17, surface.frames.size());
	}

	private String primeTrack(String path, int frames) {
		start(settings().putInt("seekBarPreferenceSPEEDPRIMEOBJECT", 50)
				.putString(WallpaperShow.PREFERENCE_PATHPRIME, path));
		StringBuilder track = new StringBuilder();
		for (int i = 0; i < frames; i++) {
			engine.drawFrame();
			TestSurface.Draw prime = surface.last().drawn.get(1);
			// Index 7 of "sprite_left" or "sprite_right" is 'l' or 'r'. Each entry records
			// direction, left and top.
			track.append(prime.name.charAt(7)).append(prime.dst.left).append(',').append(prime.dst.top).append(' ');
		}
		return track.toString();
	}

	@Test
	public void primeSpriteCrossesAndTurnsOffScreenToANewRow() {
		// At speed 50 the prime goes left 50, 0, -50. At -50 it is wholly off screen, turns right
		// and moves to row 250, starting at 0. Past 240, at 250, it turns left onto row 400, and
		// at -50 it returns to row 100.
		assertEquals("l50,100 l0,100 l-50,100 r0,250 r50,250 r100,250 r150,250 r200,250 "
				+ "r250,250 l200,400 l150,400 l100,400 l50,400 l0,400 l-50,400 r0,100 ",
				primeTrack("1", 16));
		// Path 0 turns on the same frames, 4 and 10, onto random rows from 24 to 376.
		String[] track = primeTrack("0", 10).split(" ");
		assertTrue(track[3].startsWith("r0,") && track[9].startsWith("l200,"));
		for (String turn : new String[] {track[3], track[9]}) {
			int row = Integer.parseInt(turn.split(",")[1]);
			assertTrue(row >= 24 && row <= 376);
		}
	}

	@Test
	public void secondarySpritesFallOrRiseByTheSettingAndDriftSideways() {
		for (String direction : new String[] {"0", "1"}) {
			start(settings().putString(WallpaperShow.PREFERENCE_DIRECTION, direction)
					.putInt("seekBarPreferenceSPEEDSECONDOBJECTS", 50));
			engine.drawFrame();
			engine.drawFrame();
			int frames = surface.frames.size();
			for (int i = 2; i < 2 + 15; i++) {
				Rect first = surface.frames.get(frames - 3).drawn.get(i).dst;
				Rect second = surface.frames.get(frames - 2).drawn.get(i).dst;
				Rect third = surface.frames.get(frames - 1).drawn.get(i).dst;
				boolean falls = direction.equals("0");
				// A falling sprite's speed is its first step down from -150. A rising sprite shows
				// at 400 on the frame after start and then steps up by its speed.
				int speed = falls ? second.top + 150 : 400 - third.top;
				assertTrue(speed >= 1 && speed <= 50);
				assertEquals(falls ? second.top + speed : 400, falls ? third.top : second.top);
				int drift = second.left - first.left;
				// Sideways drift per frame is either 0 or the sprite's own speed.
				assertTrue(drift == 0 || Math.abs(drift) == speed);
				// A left edge below 0 jumps to 240 and one past 240 jumps to 0, whatever the
				// drift; otherwise the same drift repeats.
				int next = second.left < 0 ? 240 : second.left > 240 ? 0 : second.left + drift;
				assertEquals(next, third.left);
			}
		}
	}
}
