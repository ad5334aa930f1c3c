/*
 * A boss projectile that moves two tile units per update toward the player's column, falls under
 * gravity and bounces on floors, keeping its id in the map cells it covers. Hitting a wall
 * sideways or a ceiling while rising calls destroy(spr, logi), which frees its gv.sprites slot and
 * spawns an explosion.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import sounds.SoundGame;

import tiles.MapGame;

import utilities.Util;

public class BossCrabBullet extends Enemy {

	private boolean destroyed=false;

	public BossCrabBullet(GameView gv) {
		super(gv);
		this.type=2;
		wT=16;hT=16;
		initBitmapsBorderSetting("bosscrabbullet",1);
		frames = maps.get('M');
		this.w=32;
		this.h=32;
		this.dtdraw=200;
		dt=0;
	}

	/**
	 * Steers toward the player's column: RIGHT steps +xT, LEFT steps -xT.
	 */
	public void updateMove() {
		if (xT<gv.player.xT) {
			move=Joytic.RIGHT;
		}else {
			move=Joytic.LEFT;
		}
	}
	@Override
	public void draw(Canvas c) {
		x=xT*2+w/2;
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top+h);
		c.drawBitmap(bm, src, dst,null);
		drawPoint(c);
		nextFrame();
	}
	@Override
	public void update() {
		// Its own marks are cleared first, so crashMap() reports only other cells.
		remove();
		switch (move) {
		case Joytic.RIGHT:
			flip=true;
			xT+=2;
			if (crashMap()) {
				SoundGame.PLAY("wall_break");
				xT-=2;
				this.destroy(null, 1);
				return;
			}
			break;

		case Joytic.LEFT:
			flip=false;
			xT-=2;
			if (crashMap()) {
				SoundGame.PLAY("wall_break");
				xT+=2;
				this.destroy(null, 0);
				return;
			}
			break;
		}

		// Gravity adds 0.4 to vy on each update; y is in pixels and yT is y/2.
		vy += 0.4f;
		y += vy;
		yT = (int) (y / 2.0f);

		if (vy < 0) {// nhay len
			boolean crash = false;
			while (crashMap()) {
				crash = true;
				yT += 1;
			}
			if (crash) {
				this.destroy(null, 3);
				return;
			}
		} else {// roi
			boolean crashD = false;
			while (crashMap()) {
				crashD = true;
				yT -= 1;
			}
			if (crashD) {
				// A landing at vy 2.0 leaves at -2.0, and snapping y to yT*2 keeps the position it
				// was pushed out to.
				vy= -vy;
				y = yT*2;
			}
			/*
			 * this case falling down of void => die
			 */
			if (this.yT > MapGame.hT) {
				this.destroy(null);
				return;
			}
		}
		trace();
	}
	public void destroy(SpriteMatrix spr, int logi) {
		destroyed=true;
		SoundGame.PLAY("wall_break");
		remove();
		// The slot index is -id, so id is negative while the bullet is live.
		gv.sprites[-id]=null;
		new DestroyExplosion(this, 16, 16, 0xffd25400);


		/*
		 *   check player
		 */
		for (int i = 0; i < MapGame.wT; i++) {
			for (int j = 0; j < MapGame.hT; j++) {
				if (gv.map.maps[i][j] == id) {
					Util.log("found id = "+id);
					gv.player.xT = i;
					gv.player.yT = 0;
					gv.lose();
					return ;
				}
			}
		}
	}
	@Override
	public void trace() {
		// Once destroyed, the bullet writes no more map cells.
		if (destroyed) {
			Util.log("destroyed "+id,gv.sprites[-id]);
		}else {
			super.trace();
		}
	}
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("wall_break");
		remove();
		gv.sprites[-id]=null;
		new DestroyExplosion(this, 16, 16, 0xffd25400);
	}

}
