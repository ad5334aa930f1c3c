/*
 * Moves a flying red turtle on the cell map. Every 16 ms it steps one cell vertically and one
 * horizontally, reversing either direction on a nonzero cell and, vertically, also at the map's
 * top and bottom limits. Each step clears its cells, moves, then writes its id back, while the
 * frame animation runs on its own 100 ms timer. When destroyed, a RedTur built from it takes over
 * its slot, and destroyUpDown frees the slot and starts an UpDownDie.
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

import tiles.MapGame;

public class RedTurFly extends SpriteMatrix {

	/**
	 * Starts at 0, which is UP, so it first flies upward.
	 */
	private int movefly;

	public RedTurFly(GameView gv, int xT, int yT) {
		super(gv);
		this.wT = 16;
		this.hT = 16;
		dst = new Rect();
		Random rd = new Random();
		// The horizontal start is LEFT or RIGHT with equal odds.
		if (rd.nextBoolean()) {
			move = Joytic.LEFT;
		} else {
			move = Joytic.RIGHT;
		}
		bms = new Bitmap[3];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("redtufly" + i + ".png");
		}
		bm = bms[0];

		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 16;
		dtdraw = 100;
		maps = gv.loadSetting("redtufly.txt");
		frames = maps.get('M');

		this.xT = xT;
		this.yT = yT;
		this.x = this.xT * 2;
		this.y = this.yT * 2;
	}

	@Override
	public void draw(Canvas c) {

		dst.left = (int) (this.x = xT * 2);
		dst.top = (int) (this.y = yT * 2);
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		if (flip) {
			c.save();
			c.scale(-1, 1, dst.left + dst.width() / 2, dst.top);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else {
			c.drawBitmap(bm, src, dst, null);
		}
	}

	@Override
	public void update() {
		// The sleep check sits inside the timer test and returns before t is reset. Once 16 ms
		// have passed, a sleeping sprite therefore returns on every call and neither moves nor
		// animates.
		if (System.currentTimeMillis() - t > dt) {
			if (sleep) {
				return;
			}
			remove();
			// vertical flight: UP or DOWN, bouncing between obstacles and map edges
			switch (movefly) {
			case Joytic.UP:
				this.yT--;
				while (crashMap() || this.yT < 0) {
					this.yT++;
					movefly = Joytic.DOWN;
				}
				break;
			case Joytic.DOWN:
				this.yT++;
				// The bottom limit keeps the whole box inside the map: with hT = 16, yT stops at
				// MapGame.hT - 17.
				while (crashMap() || this.yT >= (MapGame.hT - hT)) {
					this.yT--;
					movefly = Joytic.UP;
				}
				break;
			}
			switch (move) {
			case Joytic.RIGHT:
				// flip is true while moving right and false while moving left.
				flip = true;
				this.xT++;
				while (crashMap()) {
					this.xT--;
					move = Joytic.LEFT;
				}
				break;
			case Joytic.LEFT:
				flip = false;
				this.xT--;
				while (crashMap()) {
					this.xT++;
					move = Joytic.RIGHT;
				}
				break;
			default:
			}
			trace();
			t = System.currentTimeMillis();
		}

		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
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
		// The replacement goes into this sprite's own slot, index -id.
		gv.sprites[-id] = new RedTur(this);
	}

	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		this.remove();
		gv.sprites[-this.id] = null;
		new UpDownDie(this, "redtud0.png");
	}
}
