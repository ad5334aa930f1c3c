/*
 * Drives a knocked-down red turtle shell that takes over an enemy's cell position and slot id,
 * then falls and slides across the shared cell map. Each update runs two steps. In each step it
 * clears its cells, falls, slides and bounces off solid cells, knocks out any sprite it touches,
 * then writes its cells back. Only positive cells stop it, so it passes through other sprites
 * instead of being blocked. Once it drops below the bottom row it goes through destroy, and
 * destroyUpDown frees its slot and hands it to an UpDownDie effect.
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

public class RedTurDie extends TurtleDie {

	/**
	 * Collision outlines read from the green pixels of two images, keyed by facing 'R' and 'L'.
	 */
	private Map<Character, Point[]> borders = new HashMap<Character, Point[]>();

	public RedTurDie(SpriteMatrix enemy) {
		super(enemy);
		this.xT = enemy.xT;
		this.yT = enemy.yT;
		this.id = enemy.id;
		this.wT = 16;
		this.hT = 16;
		this.w = 32.0F;
		this.h = 32.0F;

		// There is a single frame, so every entry of the 'N' frame list must be 0.
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("redtud" + i + ".png");
		}
		bm = bms[0];
		borders.put('R',
				getBorder(gv.getBitmap("turtle_die_borderR.png"), Color.GREEN));
		borders.put('L',
				getBorder(gv.getBitmap("turtle_die_borderL.png"), Color.GREEN));
		this.border = borders.get('L');

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("turtle_die.txt");
		frames = maps.get('N');
		// NOMOVE leaves the shell still until destroy knocks it away.
		move = Joytic.NOMOVE;
	}

	@Override
	public void draw(Canvas c) {
		// The box's left edge is xT * 2 pixels, one cell being two pixels on screen.
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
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
		// Two cell steps per call make the shell move twice as fast as a one-step walker. Clearing
		// its own cells first keeps crashEnemy from finding its own negative id.
		for (int i = 0; i < 2; i++) {
			remove();
			this.yT++;
			// Undo the fall while the shell overlaps a solid cell, which leaves it resting on the
			// ground.
			while (crashMap()) {
				this.yT--;
			}
			// Rows below the map read as free, so the shell can drop past the last row; once yT
			// exceeds MapGame.hT it is destroyed.
			if (this.yT > MapGame.hT) {
				destroy(null);
			}

			switch (move) {
			case Joytic.RIGHT:
				this.xT++;
				while (crashMap()) {
					SoundGame.PLAY("crashmap");
					this.xT--;
					move = Joytic.LEFT;
				}
				break;
			case Joytic.LEFT:
				this.xT--;
				while (crashMap()) {
					SoundGame.PLAY("crashmap");
					this.xT++;
					move = Joytic.RIGHT;
				}
				break;
			default:
			}
			crashEnemy();
			trace();
		}

		// The animation advances at most once per 50 ms, however often update is called.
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

	// only solid map cells block; sprites (negative ids) do not
	@Override
	protected boolean crashMap() {
		boolean crash = false;
		for (Point p : border) {
			int val = crashMap(this.xT + p.x, this.yT + p.y);
			if (val > 0) {
				crash = true;
				break;
			}
		}
		return crash;
	}

	// negative map values are sprite ids; the first sprite touched is knocked out
	private boolean crashEnemy() {
		boolean crash = false;
		for (Point p : border) {
			int val = crashMap(this.xT + p.x, this.yT + p.y);
			if (val < 0) {
				SoundGame.PLAY("hit");
				crash = true;
				SpriteMatrix spr = gv.sprites[-val];
				spr.destroyUpDown();
				break;
			}
		}
		return crash;
	}

	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		this.remove();
		gv.sprites[-this.id] = null;
		new UpDownDie(this, "redtud0.png");
	}

	@Override
	public void stop() {
		move = Joytic.NOMOVE;
	}
}
