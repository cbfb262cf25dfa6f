/*
 * Moves one animated sprite back and forth across the screen. It draws with one of two sprites,
 * one per heading, that share a single Point, so swapping sprites at a turn keeps the position.
 * Each render draws the current sprite and then calls swim. swim asks getDirection for the heading
 * and shifts x by direction times speed. getDirection flips the heading and picks a new row once
 * the sprite has fully left one side. Screen bounds come from the static size held in
 * WallpaperShow.
 */
package com.brasatix.xmlwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

public class HorizontalObject implements Renderable {
	private Sprite _leftSprite;
	private Sprite _rightSprite;
	private int _speed;
	/**
	 * -1 moves left and draws the left sprite, 1 moves right and draws the right sprite; the
	 * object starts out moving left.
	 */
	private int _direction = -1;
	/**
	 * 0 picks a random row at each turn; any other value moves 150 px further down instead.
	 */
	private int _path;
	
	
	
	public HorizontalObject(Bitmap left, Bitmap right, int animFPS, int noOfFrames, Point location, int speed, int alpha, int path) {
		// Both sprites receive the same Point, so moving one moves the other.
		_leftSprite = new Sprite(true, left, animFPS, noOfFrames, location, alpha);
		_rightSprite = new Sprite(true, right, animFPS, noOfFrames, location, alpha);
		_speed = speed;
		_path=path;
	}
	
	private Sprite getSprite() {
		return (_direction < 0) ? _leftSprite : _rightSprite;
	}
	
	
	public int getDirection() {
		
		Sprite s=getSprite();
		int x = s.getXPos();
		int y = s.getYPos();
		// When moving left, the right edge is tested, so the turn waits until the whole sprite is
		// past x = 0; for example, width 60 at x = -61 gives -1.
		x = (_direction < 0) ? x +s.getWidth() : x;
		if (x < 0 && _direction < 0) {
            if (_path == 0) {
            // Gives a random y from height up to screen_height - height, keeping one sprite height
            // clear at the top and bottom.
            s.setYPos(s.getHeight()+(int)( Math.random()*(WallpaperShow.screen_height-s.getHeight()-s.getHeight()+1)));
            } else {
            	s.setYPos(y + 150);
            }
        } else {
        	if (x > WallpaperShow.screen_width && _direction > 0) {
        		if (_path == 0) {
                    s.setYPos(s.getHeight()+(int)( Math.random()*(WallpaperShow.screen_height-s.getHeight()-s.getHeight()+1)));
                    } else {
                    	s.setYPos(y + 150);
                    }
            }
        }
		
		// The 150 px steps can push the sprite below the screen; it then restarts at y = 100.
		if (s.getYPos() > WallpaperShow.screen_height) {
			s.setYPos(100);
		}
        
        if(x < 0){
            _direction = 1;
        }else if(x > WallpaperShow.screen_width){
            _direction = -1;
        }
        return _direction;
    }
	
	public void render(Canvas c) {
		long time = System.currentTimeMillis();
		
		getSprite().render(c, time);
		
		swim(time);
		
	}

	public void swim(long time) {


		// x is read before getDirection can flip the heading; this is harmless because both
		// sprites share one Point.
		int x = getSprite().getXPos();
			
			x = x + (getDirection() * _speed);
		
		getSprite().setXPos(x);
	    }
}
