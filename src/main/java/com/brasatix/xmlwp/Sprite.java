/*
 * Draws one frame of a sprite strip at a mutable position. The strip is a bitmap holding
 * noOfFrames equal frames, either side by side or stacked. render first calls update, which
 * advances to the next frame once more than the frame period has passed. update then moves the
 * source rectangle over that frame. render next copies the frame to a one-frame-sized rectangle at
 * the position, applying the given alpha.
 */
package com.brasatix.xmlwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;

public class Sprite
{
	private Bitmap _currentSpriteBitmap;
	/**
	 * The source rectangle inside the bitmap that covers the current frame.
	 */
	private Rect _drawRect;
	private boolean _horizontalSprite;
	private int _spriteWidth;
	private int _spriteHeight;
	/**
	 * The Point is held by reference, so setXPos and setYPos change the caller's Point and any
	 * other Sprite sharing it.
	 */
	private Point _position;


	private int _alpha;	
	private int _framePeriod;
    private int _currentFrame;
    private long _timer;
    private int _noOfFrames;
	

	/**
	 * Both i_framespersecond and i_noOfFrames are divisors and must be nonzero; for example, a 360
	 * px wide horizontal strip of 6 frames gives 60 px frames.
	 */
	public Sprite(boolean i_horizontal, Bitmap i_spriteBitmap, int i_framespersecond, int i_noOfFrames, Point i_position, int alpha){
		_alpha=alpha;
		initialize();
		_horizontalSprite = i_horizontal;
		_position = i_position;
		_currentSpriteBitmap = i_spriteBitmap;
		if (_horizontalSprite){
			_spriteHeight = i_spriteBitmap.getHeight();
			_spriteWidth = i_spriteBitmap.getWidth() / i_noOfFrames;
			}
		else
		{
			_spriteHeight = i_spriteBitmap.getHeight() / i_noOfFrames;
			_spriteWidth = i_spriteBitmap.getWidth();
		}
		_drawRect = new Rect(0, 0, _spriteWidth, _spriteHeight);
		// Integer division, so 6 fps gives 166 ms.
		_framePeriod = 1000 / i_framespersecond;
		_noOfFrames = i_noOfFrames;
	}
	
	private void initialize(){
		_drawRect = new Rect(0, 0, 0, 0);
        _timer = 0;
		_currentFrame = 0;
	}
	
	private void update(long gameTime){
        // This advances at most one frame per call, so calls slower than the period slow the
        // animation. _timer starts at 0, so the first call already moves to frame 1.
        if(gameTime > _timer + _framePeriod){
            _timer = gameTime;
            _currentFrame++;
            if(_currentFrame >= _noOfFrames){
            	_currentFrame = 0;
            }
        }
        if(_horizontalSprite){
        	// With 60 px frames, frame 2 reads source x from 120 to 180.
        	_drawRect.left = _currentFrame * _spriteWidth;
        	_drawRect.right = _drawRect.left + _spriteWidth;
        }
        else
        {
        	_drawRect.top = _currentFrame * _spriteHeight;
        	_drawRect.bottom = _drawRect.top + _spriteHeight;
		}
	}
	
	public void render(Canvas c, long time){

        update(time);

		Rect dest = new Rect(getXPos(), getYPos(), getXPos() + _spriteWidth, getYPos() +
				_spriteHeight);
        Paint paint = new PaintDrawable().getPaint();
        // Alpha runs from 0 (invisible) to 255 (opaque).
        paint.setAlpha(_alpha);
        c.drawBitmap(_currentSpriteBitmap, _drawRect, dest, paint);
      }
	
	
	public Point getPosition(){
		return _position;
	}
	
	public void setPosition(Point i_position){
		_position = i_position;
	}
	
	public int getYPos(){
		return _position.y;
	}
	
	public int getXPos(){
		return _position.x;
	}
	public void setYPos(int i_yPos){
		_position.y = i_yPos;
	}
	
	public void setXPos(int i_xPos){
		_position.x = i_xPos;
	}
	public int getWidth(){
		return _spriteWidth;
	}
	public int getHeight(){
		return _spriteHeight;
	}
	
}
