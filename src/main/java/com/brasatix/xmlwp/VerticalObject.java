/*
 * Moves one sprite vertically at a fixed speed, wrapping to the opposite edge, with an optional
 * sideways drift. Each render draws the sprite and then calls swim. swim moves y by the speed,
 * down or up. For x, it either wraps at the screen edges or applies the drift.
 */
package com.brasatix.xmlwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

public class VerticalObject implements Renderable {
	private Sprite _vertSprite;
	private int _speed;
	private int _drift;
	private int _down_up;
	
	
	public VerticalObject(Bitmap vertical, int animFPS, int noOfFrames, Point location, int speed, int drift, int alpha, int down_up) {
		// The sprite is always built as a horizontal strip, so its frames must sit side by side in
		// the bitmap.
		_vertSprite = new Sprite(true, vertical, animFPS, noOfFrames, location, alpha);
		_speed = speed;
		_drift=drift;
		_down_up=down_up;
	}
	
	
	
	public void render(Canvas c) {
		long time = System.currentTimeMillis();
		
		_vertSprite.render(c, time);
		
		swim(time);
		
	}

	public void swim(long time) {
		int y = _vertSprite.getYPos();
		int x = _vertSprite.getXPos();
			

			// 0 moves down, resetting to the top once y passes the bottom. Other values move up
			// and restart at the bottom once y is below 0, so a start of y = -150 jumps straight
			// to the bottom.
			if (_down_up == 0) {
				if (y > WallpaperShow.screen_height)
			{
				_vertSprite.setYPos(0);
			}
			else
			{
				_vertSprite.setYPos(y + _speed);
			}
			}
			else
			{
				if (y < 0)
				{
					_vertSprite.setYPos(WallpaperShow.screen_height);
				}
				else
				{
					_vertSprite.setYPos(y - _speed);
				}
			}
			
		
			// A wrap replaces the drift step for that call.
			if (x < 0) {
				_vertSprite.setXPos(WallpaperShow.screen_width);
			} else {
				if (x > WallpaperShow.screen_width) {
					_vertSprite.setXPos(0);
				} else {

					// Drift 0 keeps x, 1 drifts left and 2 drifts right. Any other value also
					// leaves x unchanged.
					if (_drift == 0) {
						_vertSprite.setXPos(x);
					} else {
						if (_drift == 1) {
							_vertSprite.setXPos(x - _speed);
						} else {
							if (_drift == 2) {
								_vertSprite.setXPos(x + _speed);
							}

						}

					}
				}
		    }
	    }
}
