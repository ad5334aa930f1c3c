/*
 * A crab enemy that starts in a random direction and patrols, turning at walls and wherever floor
 * is missing under either bottom corner. Its movement runs at most once per 16 ms: clear its id
 * from the map, fall one unit or stay on the ground, step sideways, then mark its border cells
 * again. Animation frames advance every 100 ms on their own timer.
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

public class Crab extends Enemy {

	public Crab(GameView gv) {
		super(gv);
		

		wT = 16;
		hT = 16;
		dst = new Rect();
		Random rd = new Random();

		move = rd.nextBoolean() ? Joytic.LEFT : Joytic.RIGHT;
		bms = new Bitmap[3];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("crab"+i+".png");
		}
		bm = bms[0];

		this.border = getBorder(gv.getBitmap("enemy_border.png"), Color.GREEN);

		
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt=16;
		this.dtdraw=100;

		this.maps = gv.loadSetting("crab.txt");
		this.frames = maps.get('M');

	}

	@Override
	public void draw(Canvas c) {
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
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			if (sleep) {
				return;
			}
			remove();
			// It falls at a constant one unit per tick; the loop pushes it back up onto solid
			// ground.
			yT += 1;
			while (crashMap()) {
				yT--;
			}


			/*
			 * this case falling down of void => die
			 */
			if (this.yT > MapGame.hT) {
				this.destroy(null);
			}

			// Blocked steps are undone and turn the crab around.
			switch (move) {
			case Joytic.RIGHT:
				flip = true;
				xT += 1;
				while (crashMap()) {
					xT--;
					move = Joytic.LEFT;
				}
				break;

			case Joytic.LEFT:
				flip = false;
				xT -= 1;
				while (crashMap()) {
					xT++;
					move = Joytic.RIGHT;
				}
				break;
			}
			
			// foundEmpty() finds a gap under either corner and turns the crab back.
			switch (move) {
			case Joytic.RIGHT:
				if (foundEmpty()) {
					move = Joytic.LEFT;
				}
				break;

			case Joytic.LEFT:
				if (foundEmpty()) {
					move = Joytic.RIGHT;
				}
				break;
			}

			trace();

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
		// Writes the crab's id into each border cell, so other sprites' map checks find it.
		for (Point p : border) {
			gv.map.set(xT + p.x, yT + p.y, id);
		}
	}

	@Override
	public void remove() {
		for (Point p : border) {
			gv.map.set(xT +p.x, yT + p.y, 0);
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		// A one-frame crabdie animation takes over this slot with the same id.
		gv.sprites[-id] = new DieDisplay(this, "crabdie", 1);
	}
	private boolean foundEmpty() {
		// Probes the cells under the left edge (xT) and the right edge (xT+15), 16 units below yT;
		// a 0 there means no floor.
		int v = crashMap(xT, yT + 16);
		if ( v == 0) {
			return true;
		}
		 v = crashMap(xT + 15, yT + 16);
		return v == 0;
	}
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "crab0.png");
	}
	
}
