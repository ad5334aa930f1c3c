/*
 * Effect sprite that starts at another sprite's position, adds itself to the effect list when
 * built, falls under gravity on each update, and removes itself once y passes the map height.
 */
package sprites;

import android.graphics.Canvas;

import tiles.MapGame;

public class DownDie extends Sprite {
	public float gravity = 0.4f;

	public DownDie(Sprite spr,String resName) {
		super(spr.gv);
		bm=gv.getBitmap(resName);
		x = spr.x;
		y = spr.y;
		w = bm.getWidth();
		h = bm.getHeight();
		gv.spriteseffect.add(this);
	}
	@Override
	public void draw(Canvas c) {
		c.save();
		c.scale(2, 2, x, y);
		c.drawBitmap(bm,x-w/2,y-h/2, null);		
		c.restore();
	}

	@Override
	public void update() {
		a  += 10;
		x += vx;		
		vy += gravity;
		y += vy;
		if(y>MapGame.h){destroy(null);}
	}

	@Override
	public void destroy(SpriteMatrix spr) {	
		gv.spriteseffect.remove(this);
	}
}
