/*
 * Upside-down falling effect placed at another sprite's pixel position; it joins gv.spriteseffect,
 * starts moving up at 4 pixels per update, gains 0.4 per update and removes itself once below the
 * map.
 */
package sprites;

import android.graphics.Canvas;

import tiles.MapGame;

public class UpDownDie extends Sprite {
	public float gravity = 0.4f;

        public UpDownDie(Sprite spr, String path) {
		super(spr.gv);
		bm = gv.getBitmap(path);
		x = spr.x;
		y = spr.y;
		w = bm.getWidth();
		h = bm.getHeight();
		gv.spriteseffect.add(this);
		vy = -4;
	}

	@Override
	public void draw(Canvas c) {
		c.save();
		c.scale(2, 2, x, y);
		c.rotate(180,x,y);
		c.drawBitmap(bm, x-w/2, y-h/2, null);
		c.restore();
	}

	@Override
	public void update() {
		a += 10;
		x += vx;
		vy += gravity;
		y += vy;
		if (y > MapGame.h)
			destroy(null);
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}

}
