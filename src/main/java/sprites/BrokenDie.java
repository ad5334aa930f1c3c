/*
 * A falling fragment effect: it joins gv.spriteseffect, is launched upward at vy -4, is drawn as a
 * 32-pixel square with an outline, and is removed once it drops below the map's pixel height.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import tiles.MapGame;

public class BrokenDie extends Sprite {

	public float gravity = 0.4f;
	public BrokenDie(GameView gv, Bitmap bm, Rect src, Rect dst) {
		super(gv);
		this.bm = bm;
		this.src = src;
		this.dst = dst;
		x = dst.left;
		y = dst.top;
		gv.spriteseffect.add(this);
		vy = -4f;
	}

	@Override
	public void draw(Canvas c) {
		dst.left = (int) x;
		dst.top = (int) y;
		dst.right = dst.left + 32;
		dst.bottom = dst.top + 32;
		c.drawBitmap(bm, src, dst, null);
		c.drawRect(dst, pa);
	}

	@Override
	public void update() {
		x += vx;
		// With gravity 0.4, vy climbs from -4 to 0 over ten updates, a rise of 18 pixels.
		vy += gravity;
		y += vy;
		if (y > MapGame.h) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}

}
