/*
 * Draws one drum image in a grey view and plays one of four clips depending on which quadrant of
 * the image a finger presses. The constructor creates four media players, surfaceCreated builds
 * the Simbol once, onDraw gives it the rectangle below a top band, and onTouchEvent hit-tests
 * against that rectangle, so touches do nothing until the first draw. smb is static and shared by
 * every GameView. Players are stopped when the surface goes and released when the view detaches.
 */
package com.rallemex.smalldrums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Created only in surfaceCreated and kept across views; its rectangle is set by onDraw.
	 */
	private static Simbol smb;
	private long lastClick;
	MediaPlayer mp1 = null;
	MediaPlayer mp2 = null;
	MediaPlayer mp3 = null;
	MediaPlayer mp4 = null;
	private boolean IsLooping = false;
	public GameView(Context context) {
		super(context);
		getHolder().addCallback(this);
		// SurfaceView skips onDraw by default; without this the drum is never drawn or positioned
		// for hit tests.
		setWillNotDraw(false);
		
		// Quadrant mapping: mp1 top-left, mp2 top-right, mp3 bottom-left, mp4 bottom-right.
		mp1 = MediaPlayer.create(context, R.raw.bongo2);
		mp2 = MediaPlayer.create(context, R.raw.bongo1);
		mp3 = MediaPlayer.create(context, R.raw.bongo3);
		mp4 = MediaPlayer.create(context, R.raw.bongo4);
	}
	
	public void surfaceCreated(SurfaceHolder holder) {

		if (smb == null) {
			Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.timbal1);
			smb = new Simbol(bmp1);

		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {



	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopped players can still play again, because the touch handler prepares before each
		// start.
		mp1.stop();
		mp2.stop();
		mp3.stop();
		mp4.stop();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mp1.release();
		mp2.release();
		mp3.release();
		mp4.release();
	}
  @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {

			try {
				canvas.drawColor(Color.LTGRAY);
				Rect rect = new Rect();
				// Example: a 1080x1920 view at the origin gets top 0 + 1920/9 + 1080/8 = 213 + 135
				// = 348, giving (0,348,1080,1920).
				rect.set(getLeft(), getTop()+ (getHeight() / 9) + (getWidth() / 8), getRight(), getBottom());
				smb.onDraw(canvas, rect);

			} catch (Exception ex) {
				MyActivity.trackException(this.getContext(), ex, true);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean aux=true;
		try {



			// Only a finger going down plays. Presses within 100 ms of the last accepted one are
			// ignored. lastClick starts at 0, so the first press always passes.
			if (event.getAction() == MotionEvent.ACTION_DOWN && System.currentTimeMillis() - lastClick > 100) {
				lastClick = System.currentTimeMillis();
				float x = event.getX();
				float y = event.getY();
				synchronized (getHolder()) {
					if (smb != null ) {
						// Only the first matching quadrant plays; presses in the top band or
						// exactly on a split line match none.
						if (smb.isCollitionQ1(x, y)) {
							
							// prepare is valid only from the stopped state, so stop, prepare and
							// seekTo(0) restart the clip from the beginning even mid-play.
							mp1.stop();
					    	try {
					    		mp1.prepare();
					        	mp1.seekTo(0);
					        	mp1.start();
					        	
					    	} catch (IOException e) {
					    		// A failed prepare leaves this clip silent; the press still counts
					    		// for the 100 ms gap.
					    		e.printStackTrace();
					    	}
					    	          
					    	 
					    	postInvalidate();
						}
						else if(smb.isCollitionQ2(x, y)){
							mp2.stop();
					    	try {
					    		mp2.prepare();
					        	mp2.seekTo(0);
					        	mp2.start();
					        	
					    	} catch (IOException e) {
					    		e.printStackTrace();
					    	}
					    	    
					    	postInvalidate();
						}else if(smb.isCollitionQ3(x, y)){
							mp3.stop();
					    	try {
					    		mp3.prepare();
					        	mp3.seekTo(0);
					        	mp3.start();
					        	
					    	} catch (IOException e) {
					    		e.printStackTrace();
					    	}
					    	          
					    	
					    	postInvalidate();
						}else if(smb.isCollitionQ4(x, y)){
							mp4.stop();
					    	try {
					    		mp4.prepare();
					        	mp4.seekTo(0);
					        	mp4.start();
					        	
					    	} catch (IOException e) {
					    		e.printStackTrace();
					    	}
					    	         
					    	
					    	postInvalidate();
						}
					}
				}
			

			}

		} catch (Exception ex) {
			MyActivity.trackException(this.getContext(), ex, true);
			// Returning false tells the system the event was not handled.
			aux=false;
		}
		return aux;
	}

	

}
