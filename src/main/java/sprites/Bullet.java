/*
 * The player's bullet starts four tile units beside the shooter, moves three cells sideways per
 * update and arcs under gravity, bouncing off floors. Each crash with a wall costs one of its
 * lives. Touching an enemy's map cells knocks that enemy out and ends the bullet, and its destroy
 * lets the player shoot again.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import sounds.SoundGame;

import tiles.MapGame;

public class Bullet extends SpriteMatrix {
	private int live=3;

	/**
	 * move=true flies LEFT from 4 cells left of xT. false flies RIGHT from 4 cells right.
	 */
	public Bullet(GameView gv, int xT, int yT, boolean move) {
		super(gv);
		this.type=99;
		this.move=move? Joytic.LEFT: Joytic.RIGHT;
		wT=16;
		hT=16;
		switch (this.move) {
		case Joytic.RIGHT:
			this.xT = xT + 4;
			this.yT = yT;
			break;

		case Joytic.LEFT:
			this.xT = xT - 4;
			this.yT = yT;
			break;
		}
		
		// x and y are in pixels, twice the tile coordinates.
		x=this.xT*2;
		y=this.yT*2;
		addToArray(gv.sprites);
		// Starting at vy -4 makes the shot rise before it falls.
		vy=-4;
		
		bms=new Bitmap[1];
		for (int i = 0; i < bms.length; i++) {
			bms[i]=gv.getBitmap("bullet"+i+".png");
		}
		bm=bms[0];
		border=getBorder(gv.getBitmap("bullet.png"), Color.GREEN);
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		maps = gv.loadSetting("bullet.txt");
		frames = maps.get('M');
		
	}
	@Override
	public void draw(Canvas c) {
		
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (xT+wT)*2;
		dst.bottom = (yT+hT)*2;
		x=dst.left+dst.width()/2;
		float yc=dst.top+dst.height()/2;

		if (this.flip) {
			c.save();
			c.scale(-1, 1, x, yc);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else {
			c.drawBitmap(bm, src, dst, null);
		}
		
		// Advances one animation frame per dt milliseconds and wraps back to the first.
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= this.frames.length) {
				iframe = 0;
			}
			bm = bms[frames[iframe]];

		}
	
	}
	@Override
	public void update() {
		// Three one-cell steps per update, so a wall is hit rather than jumped over. A hit costs a
		// life and sets move to NOMOVE, which stops all later horizontal motion.
		for (int i = 0; i < 3; i++) {// toc do viên đan
			switch (move) {
			case Joytic.RIGHT:
				flip=false;
				xT += 1;
				if (crashMap()) {
					SoundGame.PLAY("crashmap");
					live--;
					xT -= 1;
					move = Joytic.NOMOVE;
				}
				break;

			case Joytic.LEFT:
				flip=true;
				xT -= 1;
				if (crashMap()) {
					SoundGame.PLAY("crashmap");
					live--;
					xT += 1;
					move = Joytic.NOMOVE;
				}
				break;
			}
		}
		
		vy+=0.4f;
		y+=vy;
		yT=(int) (y/2.0f);
		  
		// Rising into a ceiling: step down until clear, lose a life and stop the upward speed.
		if (vy < 0) {// leo cao
			boolean crash = false;
			while (crashMap()) {
				yT++;
				crash = true;
			}
			if (crash) {
				SoundGame.PLAY("crashmap");
				live--;
				y=yT*2;
				vy = 0;
			}
		} else {// roi
			boolean crash = false;
			while (crashMap()) {
				yT--;
				crash = true;
			}
			if (crash) {
				SoundGame.PLAY("crashmap");
				live--;
				y=yT*2;
				vy = -vy;
			}
			/*
			 * this case falling down of void => die
			 */
			if (this.yT > MapGame.hT||live<0) {
				this.destroy(null);
				return;
			}
		}
		// Reached only when the bullet survived this update.
		crashEnemy();
	}
	protected boolean crashEnemy() {
		boolean crash=false;
		for (Point p : border) {
			int v = crashMap(xT +p.x, yT + p.y);
			// Negative map values are enemy ids; -v is that enemy's index in gv.sprites.
			if (v < 0) {
				SpriteMatrix spr = gv.sprites[-v];
				spr.destroyUpDown();
				destroy(null);
				crash=true;
				break;
			}
		}
		return crash;
	}
	
	@Override
	protected boolean crashMap() {
		boolean crash=false;
		for (Point p : border) {

			int v = crashMap(xT +p.x, yT + p.y);
			// Only positive map values count as solid, so empty cells and enemies never block the
			// bullet.
			if (v > 0) {
				crash=true;
				break;
			}
		}
		return crash;
	}
	
	@Override
	public void destroy(SpriteMatrix spr) {
		super.destroy(spr);
		gv.player.canShoot=true;
	}

}
