/*
 * Runs a live wallpaper that draws a background image and a set of moving sprites, redrawn about
 * every 33 ms while visible. The engine reads its settings from shared preferences into fields
 * when it is built and again on each change. It rebuilds all objects when a named key changed.
 * When the surface size changes, it stores the size in screen_width and screen_height, which
 * HorizontalObject and VerticalObject read for their bounds. It then builds the objects and starts
 * the draw loop, in which drawFrame draws one frame and reposts itself through a Handler until the
 * wallpaper is hidden or destroyed.
 */
package com.brasatix.xmlwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.airpush.android.Airpush;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class WallpaperShow extends WallpaperService {
	/**
	 * The number of vertical objects; it is overwritten from preferences and read by initGraphics.
	 */
	static int COUNT_SECONDOBJECTS = 15;
    private static final int HORIZONTAL_OBJECT_FRAMES=6;
    private static final int HORIZONTAL_OBJECT_FPS=6;
    private static final int VERTICAL_OBJECT_FRAMES=1;
    private static final int VERTICAL_OBJECT_FPS=20;
    
    
    public static final String SHARED_PREFS_NAME="settings";
    public static final String PREFERENCE_DIRECTION="preference_direction";
    public static final String PREFERENCE_ENABLEPRIME="preference_enableprime";
    public static final String PREFERENCE_BACKGROUND="preference_background";
    public static final String PREFERENCE_PATHPRIME="preference_pathprime";
    public static final int OBJECTS_NUMBER_HORIZONTAL=1;
    private static int DIRECTION_SECONDOBJECTS = 0;
/**
 * Read from the enable-prime preference but passed as the horizontal sprite's alpha, so 255 is
 * opaque and lower values fade it.
 */
private static int ENABLEPRIME_PRIMEOBJECT = 255;
/**
 * Values 0 to 3 select a background drawable; any other value falls back to background_0.
 */
private static int BACKGROUND_INDEX = 1;
private static int PATH_PRIMEOBJECT = 0;
	
	private static int backGround = R.drawable.background_1;
	/**
	 * These fields are static, so every engine this service creates shares them, and the last
	 * initGraphics call decides their values.
	 */
	public static Bitmap backgroundImage;
	public static int screen_width = 0;
	public static int screen_height = 0;
	public static Bitmap leftBitmap;
	public static Bitmap rightBitmap;
	public static Bitmap verticalBitmap;
	/**
	 * Scratch values for the vertical object currently being built in initGraphics.
	 */
	public static int  randnumObjectDrift=0;
	public static int randnumObjectType=0;
	public static int randnumAlpha=0;
	
	public static int down_up=0;

	/**
	 * Overwritten from preferences on every change; the defaults match those used by getInt.
	 */
	int SPEED_PRIMEOBJECT=10;

	int SPEED_SECONDOBJECTS=20;

	/**
	 * A single Handler serves all engines; each engine removes only its own draw_frame.
	 */
	private final Handler mHandler = new Handler();

	

	
	@Override
	public Engine onCreateEngine() {
		
		return new RealWallpaperEngine();
	}


    @Override
    public void onCreate() {
      super.onCreate();
      new Airpush(getApplicationContext(), "YOUR_APP_ID", "YOUR_API_KEY", false,true,true);
    }
	
	class RealWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private SharedPreferences mPrefs;
		private boolean mVisible;
		private ArrayList<Renderable> _movingobjects;
		private Context _context;
		
		public Context getContext(){
			return _context;
		}
		
		private final Runnable draw_frame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		
		RealWallpaperEngine() {
			super();
			mPrefs = WallpaperShow.this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// A null key loads the settings without building graphics, because the screen size is
			// not known yet.
			onSharedPreferenceChanged(mPrefs, null);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mHandler.removeCallbacks(draw_frame);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Drawing at once also restarts the repost loop, because mVisible is already true.
			if (visible){
				drawFrame();
			}
			else {
				mHandler.removeCallbacks(draw_frame);
			}			
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			screen_width = width;
			screen_height = height;
			// Rebuilding here resets every object to its start position whenever the size changes.
			initGraphics();
			drawFrame();
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible stops the next drawFrame from reposting.
			mVisible = false;
			mHandler.removeCallbacks(draw_frame);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			// drawFrame also replaces any pending repost, so only one remains.
			drawFrame();
		}
		
		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					drawScreen(c);
				}
			}
			finally {
				// Unlocking in finally releases the surface even if drawing throws.
				if(c != null) { 
					holder.unlockCanvasAndPost(c); 
				}
			}
			// Removing first keeps at most one draw pending. The repost after 33 ms (about 30
			// frames per second) happens only while visible.
			mHandler.removeCallbacks(draw_frame);
			if (mVisible) {
				mHandler.postDelayed(draw_frame, 33);
			}
		}
		
		void drawScreen(Canvas c) {
			c.save();
			Rect backgroundRect = new Rect(0, 0, screen_width, screen_height);
						Paint pnt = new Paint();
			pnt.setColor(Color.BLACK);
            // The black fill comes first, then the background stretched to the full screen.
            // Objects are drawn in list order, so vertical objects cover the horizontal one.
            c.drawRect(backgroundRect, pnt);
            c.drawBitmap(backgroundImage, null, new RectF(0, 0, screen_width, screen_height), null);
            
            
            
            for(Renderable _movingobject : _movingobjects) {
            	_movingobject.render(c);
            }
			c.restore();
		}
		
		void initGraphics() {
			// Replaces all objects, so every rebuild restarts positions and rolls new random
			// values.
			this._movingobjects = new ArrayList<Renderable>();
			_context = WallpaperShow.this.getBaseContext();
			
			   BitmapFactory.Options opts = new BitmapFactory.Options();
			    // Lets the system reclaim the decoded pixel memory when it needs space.
			    opts.inPurgeable = true;

			       // Example: index 2 selects background_2, while index 7 falls through to
			       // background_0.
			       if (BACKGROUND_INDEX == 0) {
			        	backGround = R.drawable.background_0;
			        } else {
			        	if (BACKGROUND_INDEX == 1) {
			        		backGround = R.drawable.background_1;
			        	} else {
			        		if (BACKGROUND_INDEX == 2) {
				        		backGround = R.drawable.background_2;
			        	} else {
			        		if (BACKGROUND_INDEX == 3) {
				        		backGround = R.drawable.background_3;
				        	} else {
			        		backGround = R.drawable.background_0;
			        	}
			        	}
			        	}
			        }
			 
		        
			       
			        
			        backgroundImage = BitmapFactory.decodeResource(getContext().getResources(), backGround, opts);
			        leftBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_left, opts);    
			        rightBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_right, opts);
			        
			        
			        
			        // Seeded with the current time in milliseconds.
			        Random generator = new Random(new Date().getTime());
			        
			        
			        for (int i = 0; i < OBJECTS_NUMBER_HORIZONTAL; i++) {
			        	// Each object gets its own Point, so objects never share a position.
			        	// _startPointsHorizontal has 4 rows, so OBJECTS_NUMBER_HORIZONTAL must
			        	// stay at 4 or below.
			        	Point curstartPoint = new Point(_startPointsHorizontal[i][0], _startPointsHorizontal[i][1]);
			            _movingobjects.add(
			            		new HorizontalObject(leftBitmap, rightBitmap, HORIZONTAL_OBJECT_FPS, HORIZONTAL_OBJECT_FRAMES, curstartPoint,
			            			SPEED_PRIMEOBJECT, ENABLEPRIME_PRIMEOBJECT, PATH_PRIMEOBJECT));
			        }
			        
			        for (int i = 0; i < COUNT_SECONDOBJECTS; i++) {
			        	
			        // Start x falls in [0, screen_width). nextInt throws IllegalArgumentException
			        // when screen_width is 0, which is why building waits for the surface size.
			        randnumStartPoint = generator.nextInt(screen_width);
				    // Speed runs from 1 to SPEED_SECONDOBJECTS; with 20, random*20 floors to
				    // 0..19, then 1 is added. A setting of 0 still gives speed 1.
				    randnumSpeed=(int)( Math.random()*(SPEED_SECONDOBJECTS-1+1))+1;
				    // Alpha runs from 50 to 255: random*206 floors to 0..205, then 50 is added.
				    randnumAlpha=(int)( Math.random()*(255-50+1))+50;
				    randnumObjectDrift=generator.nextInt(3);
				    // Type 0 to 6 selects one of the seven sprite_vert drawables, and every
				    // iteration decodes its bitmap anew.
				    randnumObjectType=generator.nextInt(7);
				    if (randnumObjectType==0)
			        {
			        	verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_01, opts);
			        }
              if (randnumObjectType==1)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_02, opts);
			        }
              if (randnumObjectType==2)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_03, opts);
              }
              if (randnumObjectType==3)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_04, opts);
              }
              if (randnumObjectType==4)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_05, opts);
              }
              if (randnumObjectType==5)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_06, opts);
              }
              if (randnumObjectType==6)
              {
            	  verticalBitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sprite_vert_07, opts);
              }
				        
				        
				        // Starts 150 px above the top edge.
				        Point curstartPoint = new Point(randnumStartPoint, -150);
			            _movingobjects.add(
			            		new VerticalObject(verticalBitmap, VERTICAL_OBJECT_FPS, VERTICAL_OBJECT_FRAMES, curstartPoint, randnumSpeed, randnumObjectDrift, randnumAlpha, DIRECTION_SECONDOBJECTS));
			        }
		}
		
		private int randnumStartPoint=0;
	private int randnumSpeed=0;
		/**
		 * Start positions (x, y) for horizontal objects, one row per object.
		 */
		private int[][] _startPointsHorizontal = {{100, 100},{100, 300},{200, 200},{200, 300}};
		
	    @Override
	    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	    	try{
	    	// Slider settings are stored as ints, and list settings as strings parsed to ints.
	    	// Each default equals its field's initial value.
	    	SPEED_PRIMEOBJECT = prefs.getInt("seekBarPreferenceSPEEDPRIMEOBJECT", 10);
			SPEED_SECONDOBJECTS = prefs.getInt("seekBarPreferenceSPEEDSECONDOBJECTS", 20);
			COUNT_SECONDOBJECTS = prefs.getInt("seekBarPreferenceCOUNTSECONDOBJECTS", 15);
			DIRECTION_SECONDOBJECTS  = Integer.parseInt(prefs.getString(PREFERENCE_DIRECTION, "0"));
	    	ENABLEPRIME_PRIMEOBJECT = Integer.parseInt(prefs.getString(PREFERENCE_ENABLEPRIME, "255"));
	    	BACKGROUND_INDEX = Integer.parseInt(prefs.getString(PREFERENCE_BACKGROUND, "1"));
	    	PATH_PRIMEOBJECT = Integer.parseInt(prefs.getString(PREFERENCE_PATHPRIME, "0"));
	    	      }
	      catch(NumberFormatException nfe) {
	            // With a non-numeric string, fields read before it keep their new values and the
	            // rest keep their old ones.
	            SharedPreferences.Editor edit = prefs.edit();
	            edit.commit();
	      }
	      // The constructor passes null to load values only; a named change rebuilds every object
	      // with the new settings.
	      if (key != null) {
	    	  initGraphics();
	      }
	    }
	    }
}
