/*
 * A short burst effect: each frame it draws three random filled rectangles in the given colour
 * around the source sprite's position, and it removes itself after nine updates.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class DestroyExplosion extends SpriteMatrix {

	private Random rd = new Random();
	private int live = 8;

	public DestroyExplosion(SpriteMatrix spr, float w, float h, int color) {
		super(spr.gv);
		gv.spriteseffect.add(this);
		x = spr.x;
		y = spr.y;
		this.w = w;
		this.h = h;
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(color);
	}

	@Override
	public void draw(Canvas c) {
		for (int i = 0; i < 3; i++) {
			// With w at 16, each rectangle's corner lands from 16 pixels left of x to 15 pixels
			// right of it.
			float xE = x + rd.nextInt((int) w * 2) - w;
			float yE = y + rd.nextInt((int) h * 2) - h;
			float wE = rd.nextInt((int) w * 2) - w;
			float hE = rd.nextInt((int) h * 2) - h;
			c.drawRect(xE, yE, xE + wE, yE + hE, pa);
		}
	}

	@Override
	public void update() {
		live--;
		if (live < 0) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}
	
}
