/*
 * Knocked-out turtle shell that takes over another sprite's cell position and slot id, then falls
 * and slides through the cell map. Each update runs two steps, and each step removes the shell
 * from the map, falls, slides and re-traces it, so it moves up to two cells per call. During each
 * step, touching any sprite cell sends that sprite into its upside-down fall. destroy either kicks
 * the shell away from a hitter or, with no hitter, clears its slot. The animation frame advances
 * on its own 50 ms timer, apart from movement.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

import sounds.SoundGame;

import tiles.MapGame;

public class TurtleDie extends SpriteMatrix {
	/**
	 * Border point sets keyed 'R' and 'L'; collision and map marking use only the set held in
	 * border, which the constructor sets to 'L'.
	 */
	private Map<Character, Point[]> borders = new HashMap<>();

	public TurtleDie(SpriteMatrix ene) {
		super(ene.gv);
		this.type = 1;
		this.xT = ene.xT;
		this.yT = ene.yT;
		this.id = ene.id;
		this.wT = 16;
		this.hT = 16;
		this.w = 32;
		this.h = 32;
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++)
			bms[i] = gv.getBitmap("turtle_die" + i + ".png");

		bm = bms[0];

		borders.put('R', getBorder(gv.getBitmap("turtle_die_borderR.png"), Color.GREEN));
		borders.put('L', getBorder(gv.getBitmap("turtle_die_borderL.png"), Color.GREEN));
		border = borders.get('L');

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("turtle_die.txt");
		frames = maps.get('N');
		// NOMOVE is standing still.
		move = Joytic.NOMOVE;
	}

	@Override
	public void draw(Canvas c) {
		// Cells are 2 pixels wide, so dst always starts at pixel 2*xT: for xT = 10 and w = 32, x =
		// 36 and dst.left = 20.
		x = 2 * xT + w / 2;
		y = 2 * yT + h / 2;
		dst.left = (int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);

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

		for (int i = 0; i < 2; i++) {
			// Clearing its own cells first keeps crashMap and crashEnemy from seeing the shell's
			// own id; trace writes them back at the new position at the end of the step.
			remove();
			yT++;
			// Falls one cell, then steps back up while overlapping a solid tile, so it comes to
			// rest on the ground.
			while (crashMap()) {
				yT--;
			}

			if (yT > MapGame.hT) {
				destroy(null);
			}

			switch (move) {
			case Joytic.RIGHT:
				xT++;
				// On a wall the shell backs off, plays a sound and turns around, so it keeps
				// sliding the other way.
				while (crashMap()) {
					SoundGame.PLAY("crashmap");
					xT--;
					move = Joytic.LEFT;
				}
				break;
			case Joytic.LEFT:
				xT--;
				while (crashMap()) {
					SoundGame.PLAY("crashmap");
					xT++;
					move = Joytic.RIGHT;
				}
				break;
			case Joytic.NOMOVE:
				break;
			}
			crashEnemy();
			trace();
		}

		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;

			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void trace() {
		for (Point p : border)
			gv.map.set(xT + p.x, yT + p.y, id);
	}

	@Override
	public void remove() {
		for (Point p : border)
			gv.map.set(xT + p.x, yT + p.y, 0);
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		remove();
		if (spr != null) {
			SoundGame.PLAY("hit");
			// knocked away from the hitting sprite
			if (xT < spr.xT) {
				xT -= 2;
				move = Joytic.LEFT;
			} else {
				xT += 2;
				move = Joytic.RIGHT;
			}
		} else {
			// id is negative, so -id is the slot index: id -5 clears gv.sprites[5].
			gv.sprites[-id] = null;
		}
	}

	@Override
	protected boolean crashMap() {
		boolean crash = false;
		for (Point p : border) {
			int v = crashMap(xT + p.x, yT + p.y);
			if (v > 0) {
				crash = true;
				break;
			}
		}
		return crash;
	}

	private boolean crashEnemy() {
		boolean crash = false;
		for (Point p : border) {
			int enemy = crashMap(xT + p.x, yT + p.y);
			if (enemy < 0) {
				SoundGame.PLAY("hit");
				SpriteMatrix spr = gv.sprites[-enemy];
				spr.destroyUpDown();
				crash = true;
				break;
			}
		}
		return crash;
	}

	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "turtle_die0.png");
	}

	@Override
	public void stop() {
		move = Joytic.NOMOVE;
	}

}
