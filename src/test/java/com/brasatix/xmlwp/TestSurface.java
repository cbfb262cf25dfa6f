/*
 * Stands in for the SurfaceHolder the engine draws into. A dynamic proxy answers lockCanvas with a
 * new recording Frame, sized from WallpaperShow's static screen fields, and collects each Frame
 * passed to unlockCanvasAndPost, so tests can read every posted frame in order. Frame notes each
 * drawBitmap call as a Draw and then really draws it. engine() starts the service and an engine
 * bound to this holder.
 */
package com.brasatix.xmlwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen that Android hands the wallpaper: each locked canvas is Bitmap-backed and notes the
 * bitmaps drawn on it; each posted canvas is a frame.
 */
class TestSurface {
	/** One bitmap drawn: its drawable's name, the part taken, where it went and its alpha. */
	static class Draw {
		final String name;
		final Rect src;
		final Rect dst;
		final int alpha;

		Draw(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// The name comes from the resource id Robolectric noted when the bitmap was decoded,
			// so every bitmap drawn must come from a resource.
			name = RuntimeEnvironment.getApplication().getResources()
					.getResourceEntryName(shadowOf(bitmap).getCreatedFromResId());
			// Copied so that later changes to the caller's Rect, such as a sprite stepping to its
			// next frame, leave the record unchanged; both drawBitmap overrides already pass a
			// fresh dst.
			this.src = src == null ? null : new Rect(src);
			this.dst = dst;
			// A null paint draws fully opaque, so it is recorded as 255.
			alpha = paint == null ? 255 : paint.getAlpha();
		}
	}

	static class Frame extends Canvas {
		final List<Draw> drawn = new ArrayList<Draw>();

		Frame(int width, int height) {
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			drawn.add(new Draw(bitmap, src, new Rect(dst), paint));
			super.drawBitmap(bitmap, src, dst, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
			Rect rounded = new Rect();
			// Rounds to the nearest whole edges so the record compares with integer Rects.
			dst.round(rounded);
			drawn.add(new Draw(bitmap, src, rounded, paint));
			super.drawBitmap(bitmap, src, dst, paint);
		}
	}

	final List<Frame> frames = new ArrayList<Frame>();
	final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
			new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
				if (method.getName().equals("lockCanvas")) {
					// The size is read at every lock, so it follows whatever the static fields
					// hold at that moment.
					return new Frame(WallpaperShow.screen_width, WallpaperShow.screen_height);
				}
				if (method.getName().equals("unlockCanvasAndPost")) {
					frames.add((Frame) args[0]);
				}
				return null;
			});

	/** The engine of a started WallpaperShow service, once this 240 x 400 surface is given to it. */
	WallpaperShow.RealWallpaperEngine engine() {
		WallpaperShow service = Robolectric.buildService(WallpaperShow.class).create().get();
		// Overrides getSurfaceHolder so the engine's drawing goes through the proxy.
		WallpaperShow.RealWallpaperEngine engine = service.new RealWallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		// Reporting the surface change makes the engine post its first frame, which the tests read
		// through last().
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 240, 400);
		return engine;
	}

	Frame last() {
		// Throws if no frame has been posted yet.
		return frames.get(frames.size() - 1);
	}
}
