/*
 * Short-lived debris particle, 2×2 px, launched from a sprite. It dies after 1000 ms, bounces off
 * any nonzero map cell, loses 20% of its horizontal speed on each update, and takes 0.4 gravity.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Pixel extends SpriteMatrix {
	public Pixel(SpriteMatrix spr, Point dir) {
		super(spr.gv);
		init();
		xT = spr.xT+dir.x;
		yT = spr.yT+dir.y;
		// The +1 centres the particle inside its 2 px tile.
		x = xT*2+1;
		y = yT*2+1;
		// The speed grows with distance from the sprite's centre column. With spr.xT = 10, wT = 16
		// and dir.x = 0, xT is 10 and vx = (10-18)*0.5 = -4.
		vx = (xT-(spr.xT+spr.wT/2))*0.5f;
	}
	private void init(){
		gv.spriteseffect.add(this);
		t = System.currentTimeMillis();
		w = 2;h=2;
		pa.setColor(0xFFD25400);		
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	@Override
	public void draw(Canvas c) {
		c.drawRect(x-w/2, y-h/2, x+w/2, y+h/2, pa);
	}
	@Override
	public void update() {
		if(System.currentTimeMillis()-t>1000){
			destroy(null);
		}else{			
			x += vx;	
			xT = (int)(x/2);
			if(gv.map.get(xT,yT)!=0){
				// The blocked move is undone and the direction reversed.
				x-=vx;
				xT = (int)(x/2);
				vx=-vx;
			}			
			vx*=0.8f;						
			vy+=0.4f;
			y+=vy;
			yT = (int)(y/2);
			if(gv.map.get(xT,yT)!=0){
				// A vertical hit puts the particle on the row above and bounces it back at 80%
				// speed.
				y = (yT-1)*2+1;
				vy=-vy*0.8f;
			}
		}
	}
	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}
}
