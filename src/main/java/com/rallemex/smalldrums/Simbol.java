/*
 * Holds a drum bitmap and the rectangle it was last drawn into, and tests touch points against
 * that rectangle as a whole, its left and right halves, or four quadrants. While the rectangle is
 * null or the symbol is disabled, every hit test returns false; drawing is also skipped while
 * disabled.
 */
package com.rallemex.smalldrums;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Simbol {
	private Rect rect;
	private Bitmap bmp;
	private boolean pressed=false;
    private boolean enabled=true;

    public Simbol(Bitmap bmp) {
		super();
		this.bmp = bmp;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	public boolean isPressed() {
		return pressed;
	}
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
	 * Metodo que asigna un bitmap al simbolo
	 * @param bmp Bimap a asignar
	 */
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
    public boolean isEnabled() {
        return enabled;
    }
    public Bitmap getBmp() {
		return bmp;
	}
    public Rect getRect() {
        // Returns a fresh empty Rect when none is set, without storing it.
        return (rect==null)?new Rect():rect;
    }

    public void onDraw(Canvas canvas, Rect rect){
		// Stored before the checks, so hit tests follow the latest draw even when nothing is
		// drawn.
		this.rect = rect;
		if (canvas != null){
			if (isEnabled()) {
                // A null source rectangle scales the whole bitmap into rect.
                canvas.drawBitmap(bmp, null, rect, null);
            }
		}
	}
    public boolean isCollition(float x, float y){
        // Strict comparisons: points on an edge do not count.
        return rect!=null && isEnabled() && x>rect.left && x <rect.right && y>rect.top && y <rect.bottom;
    }
    public boolean isCollitionSem1(float x, float y){
        // The split is at right/2, which is the centre only when left is 0; integer division drops
        // the half, so right 1081 splits at 540.
        return rect!=null && isEnabled() && x>rect.left && x <rect.right/2 && y>rect.top && y <rect.bottom;
    }
    public boolean isCollitionSem2(float x, float y){
        return rect!=null && isEnabled() && x>rect.right/2 && x <rect.right && y>rect.top && y <rect.bottom;
    }
    /**
     * The split is at right/2 and halfway down. Example: (0,348,1080,1920) gives Q1 x in (0,540), y
     * in (348,1134).
     */
    public boolean isCollitionQ1(float x, float y){
        return rect!=null && isEnabled() && x>rect.left && x <rect.right/2 && y>rect.top && y <rect.centerY();
    }
    public boolean isCollitionQ2(float x, float y){
        return rect!=null && isEnabled() && x>rect.right/2 && x <rect.right && y>rect.top && y <rect.centerY();
    }
    public boolean isCollitionQ3(float x, float y){
        return rect!=null && isEnabled() && x>rect.left && x <rect.right/2 && y>rect.centerY() && y <rect.bottom;
    }
    public boolean isCollitionQ4(float x, float y){
        // With (0,348,1080,1920), Q4 is x in (540,1080), y in (1134,1920).
        return rect!=null && isEnabled() && x>rect.right/2 && x <rect.right && y>rect.centerY() && y <rect.bottom;
    }
}
