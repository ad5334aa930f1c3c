/*
 * Moves a walking turtle that drops until it rests on something and walks one cell per update,
 * turning around at any nonzero cell. Each update clears its cells before moving so its own id
 * does not block it, and writes them back afterwards. Frames advance on a 200 ms timer. On
 * destroy, a TurtleDie built from it takes over the same slot, and destroyUpDown frees the slot
 * for an UpDownDie.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

public class Turtle extends SpriteMatrix {

	public Turtle(GameView gv) {
		super(gv);
		this.wT = 16;
		this.hT = 16;
		this.w = 32.0F;
		this.h = 32.0F;

		dst = new Rect();
		Random rd = new Random();
		if (rd.nextBoolean()) {
			move = Joytic.LEFT;
		} else {
			move = Joytic.RIGHT;
		}
		bms = new Bitmap[3];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("turtle" + i + ".png");
		}
		bm = bms[0];

		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 200;
		maps = gv.loadSetting("turtle.txt");
		frames = maps.get('M');

	}

	@Override
	public void draw(Canvas c) {

		// Pixel box from cells: with xT = 10 and w = 32, x is 36 and the box spans 20..52.
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		dst.left = (int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		if (flip) {
			c.save();
			// Mirrors about the box's vertical center line.
			c.scale(-1, 1, dst.left + dst.width() / 2, dst.top);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else {
			c.drawBitmap(bm, src, dst, null);
		}
	}

	@Override
	public void update() {
		if (sleep) {
			return;
		}
		remove();
		// fall until resting on something
		this.yT++;
		// Any nonzero cell stops the drop, including another sprite.
		while (crashMap()) {
			this.yT--;
		}
		switch (move) {
		case Joytic.RIGHT:
			flip = true;
			this.xT++;
			boolean crash = false;
			// Step back until clear, and note the hit so the direction flips.
			while (crashMap()) {
				this.xT--;
				crash = true;
			}
			if (crash) {
				move = Joytic.LEFT;
			}
			break;
		case Joytic.LEFT:
			flip = false;
			this.xT--;
			// crash was declared in the RIGHT case; the switch body is one scope, so LEFT reuses
			// it and must assign it first.
			crash = false;
			while (crashMap()) {
				this.xT++;
				crash = true;
			}
			if (crash) {
				move = Joytic.RIGHT;
			}
			break;
		default:
		}
		trace();
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) {
				iframe = 0;
			}
			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void trace() {
		for (Point p : border) {
			gv.map.set(this.xT + p.x, this.yT + p.y, this.id);

		}
	}

	@Override
	public void remove() {
		for (Point p : border) {
			gv.map.set(this.xT + p.x, this.yT + p.y, 0);

		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		gv.sprites[-id] = new TurtleDie(this);
	}

	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		this.remove();
		gv.sprites[-this.id] = null;
		new UpDownDie(this, "turtle_die0.png");
	}
}
