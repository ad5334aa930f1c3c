/*
 * A walking cactus enemy that falls under gravity, patrols left and right, and turns at walls and
 * at ledge edges. update() clears its map marks, moves, then marks them again with trace().
 * destroy() flattens it into a CactusDie in the same gv.sprites slot; destroyUpDown() instead
 * empties the slot and spawns an UpDownDie.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import sounds.SoundGame;

import tiles.MapGame;

public class Cactus extends SpriteMatrix {

	private boolean canJump;

	public Cactus(GameView gameView, int id, int xT, int yT) {
		super(gameView);
		this.id = id;
		init();
		this.xT = xT;
		this.yT = yT;
		x = xT * 2;
		y = yT * 2;

	}

	private void init() {
		this.type = 2;
		dst = new Rect();

		move = Joytic.LEFT;
		bms = new Bitmap[3];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("cactus"+i+".png");
		}
		bm = bms[0];
		// The collision size in tile units equals the bitmap's pixel size, while the drawn box is
		// 32 by 64 pixels.
		this.wT = bm.getWidth();
		this.hT = bm.getHeight();
		this.w = 32;
		this.h = 64;

		this.border = getBorder(gv.getBitmap("cactus.png"), Color.GREEN);

		
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt=16;
		this.dtdraw=100;
		this.maps = gv.loadSetting("cactus.txt");
		this.frames = maps.get('M');
	}

	@Override
	public void draw(Canvas c) {
		x = xT * 2 + w / 2;
		float yc = yT * 2 + h / 2;

		dst.left = (int) (x - w / 2);

		dst.top = (int) (yc - h / 2);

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
		if (sleep) {
			return;
		}
		// Its own marks are cleared first, so crashMap() does not hit them.
		remove();
		vy += 0.4f;
		y += vy;
		yT = (int) (y / 2.0f);
		// canJump is true only on updates that end standing on ground; foundEmpty() depends on it.
		canJump = false;
		boolean crash = false;
		while (crashMap()) {
			yT--;
			crash = true;
		}
		if (crash) {

			y = yT * 2;
			vy = 0;
			canJump = true;
		}

		/*
		 * this case falling down of void => die
		 */
		if (this.yT > MapGame.hT) {
			this.destroy(null);
		}
		// A blocked step is undone and the direction is reversed.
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
		
		// Ledge check: if the probed cell below is empty (0), turn around.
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

		t = System.currentTimeMillis();

		trace();
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= this.frames.length) {
				iframe = 0;
			}
			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		// The die animation takes over this slot and keeps the same id.
		gv.sprites[-id] = new CactusDie(this);
	}

	private boolean foundEmpty() {
		if (canJump) {
		switch (move) {
		case Joytic.RIGHT:
			// Probes xT+10 when moving right and xT+5 when moving left, both 32 units below yT.
			int v = crashMap(xT+10, yT + 32);
			if ( v == 0) {
				return true;
			}
			break;

		case Joytic.LEFT:
			v = crashMap(xT +5, yT + 32);
			if (v == 0) {
				return true;
			} 
		}
		}
		return false;
	}
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "cactusdie0.png");
	}
}
