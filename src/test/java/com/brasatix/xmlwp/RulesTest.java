/*
 * Tests Sprite, HorizontalObject and VerticalObject directly, without the service or engine,
 * against tables of fixed inputs and expected frames, directions and positions.
 */
package com.brasatix.xmlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the sprites move by, on a 240 x 400 screen with 24 px prime frames. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static Bitmap image(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	@Before
	public void screen() {
		// The fields are static, so they are set again before each test; the tables below assume
		// this size.
		WallpaperShow.screen_width = 240;
		WallpaperShow.screen_height = 400;
	}

	@Test
	public void spriteShowsOneFrameAtItsPlaceAndStepsOnePerPeriod() {
		Sprite sprite = new Sprite(true, image(R.drawable.sprite_left), 6, 6, new Point(5, 7), 128);
		TestSurface.Frame canvas = new TestSurface.Frame(240, 400);
		// A step needs more than 166 ms since the last step, and one call advances at most one
		// frame. So 166 stays on frame 0 while 167 steps to 1, 1002 wraps from 5 to 0, and the
		// long gap before 5000 still moves only to frame 1.
		long[] times = {0, 166, 167, 333, 334, 501, 668, 835, 1002, 5000};
		int[] frames = {0, 0, 1, 1, 2, 3, 4, 5, 0, 1};
		for (int i = 0; i < times.length; i++) {
			sprite.render(canvas, times[i]);
			TestSurface.Draw drawn = canvas.drawn.get(i);
			// Frames lie side by side in a 24 px strip, so frame n is columns 24n to 24n+24. The
			// destination stays at the place (5, 7).
			assertEquals(new Rect(24 * frames[i], 0, 24 * frames[i] + 24, 24), drawn.src);
			assertEquals(new Rect(5, 7, 29, 31), drawn.dst);
			assertEquals(128, drawn.alpha);
		}
	}

	@Test
	public void primeTurnsOnlyWhenWhollyOffScreenAndPathOneStepsDownThenBackTo100() {
		Bitmap left = image(R.drawable.sprite_left);
		Bitmap right = image(R.drawable.sprite_right);
		Point place = new Point(-24, 100);
		HorizontalObject prime = new HorizontalObject(left, right, 6, 6, place, 10, 255, 1);
		// Each row is {x set, expected direction, expected y}. At -24 the sprite still touches
		// column 0, so it does not turn; -25 turns it right, and a second call at -25 does not
		// turn it again. 241 turns it left. Path 1 moves the row 100, 250, 400, then back to 100.
		int[][] steps = {{-24, -1, 100}, {-25, 1, 250}, {-25, 1, 250}, {240, 1, 250}, {241, -1, 400},
				{217, -1, 400}, {-25, 1, 100}};
		for (int[] step : steps) {
			place.x = step[0];
			assertEquals(step[1], prime.getDirection());
			assertEquals(step[2], place.y);
		}
		// Path 0 picks a random row instead, and over 200 tries it always falls in 24 to 376.
		for (int i = 0; i < 200; i++) {
			place = new Point(-25, 100);
			new HorizontalObject(left, right, 6, 6, place, 10, 255, 0).getDirection();
			assertTrue(place.y >= 24 && place.y <= 376);
		}
	}

	@Test
	public void secondarySpriteMovesByDirectionAndDriftAndWrapsPastTheEdges() {
		// down_up, drift, x, y, then x and y after one move at speed 5
		Bitmap vertical = image(R.drawable.sprite_vert_01);
		// Each axis either moves by the speed or, if already past an edge, jumps to the other edge
		// without moving: falling from y 401 gives 0, and drifting left from x -1 gives 240. Here
		// down_up 7 rises like 1; drift 1 goes left, 2 goes right, and 0 and 3 stay put.
		int[][] moves = {{0, 0, 10, 400, 10, 405}, {0, 0, 10, 401, 10, 0}, {1, 0, 10, 0, 10, -5},
				{1, 0, 10, -1, 10, 400}, {7, 1, 0, 10, -5, 5}, {0, 1, -1, 10, 240, 15}, {0, 2, 240, 10, 245, 15},
				{0, 2, 241, 10, 0, 15}, {0, 3, 10, 10, 10, 15}};
		for (int[] move : moves) {
			Point place = new Point(move[2], move[3]);
			new VerticalObject(vertical, 20, 1, place, 5, move[1], 255, move[0]).swim(0);
			assertEquals(new Point(move[4], move[5]), place);
		}
	}
}
