/*
 * An Enemy that hops: every landing picks a new random upward speed and direction, so it keeps
 * bouncing across the floor. It stores its id negated and keeps itself in gv.sprites at the
 * positive slot. Being killed swaps that slot for a DieDisplay. destroyUpDown empties the slot and
 * spawns an UpDownDie.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Canvas;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class RedFrog extends Enemy {
	
	public RedFrog(GameView gv, int id, int xT, int yT) {
		super(gv);
		// id is kept negative; gv.sprites is indexed with the positive value, here and through -id
		// in the destroy methods.
		this.id = -id;
		setPosition(xT, yT);
		initBitmapsBorderSetting("redfrog", 2);
		gv.sprites[id] = this;
		dst = new Rect();
		Random rd = new Random();
		move = rd.nextBoolean() ? Joytic.LEFT: Joytic.RIGHT;
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();

		dt = 16;
		dtdraw = 100;
		frames = maps.get('D');
	}

	@Override
	public void draw(Canvas c) {
		x = xT * 2;

		dst.left = (int) (x);
		dst.right = (int) (x + w);
		dst.top = (int) (y);
		dst.bottom = (int) (y + h);
		if (flip) {
			c.save();
			c.scale(-1, 1, x + w / 2f, y + h / 2f);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else {
			c.drawBitmap(bm, src, dst, null);
		}
	}

	
	@Override
	public void update() {
		// A sleeping frog neither moves nor animates.
		if(sleep)	return;
		remove();
		vy += 0.4f;
		y = y + vy;
		yT = (int) (y / 2);
		boolean crash =false;
		// The 'D' frames are used while falling and the 'U' frames while rising.
		if (vy > 0) {
			frames = maps.get('D');
			while (crashMap()) {
				SoundGame.PLAY("frog");
				yT--;
				crash = true;
				Random rd = new Random();
				// nextInt(8) + 4 gives 4 to 11, so each hop starts with vy between -4 and -11.
				vy = -(rd.nextInt(8) + 4);
				move = rd.nextBoolean() ? Joytic.LEFT: Joytic.RIGHT;
			}
		} else {
			frames = maps.get('U');
			while (crashMap()) {
				yT++;
				crash = true;
				vy = 0;
			}
		}

		if (crash){
			y = yT * 2;
		}
		
		if (yT > MapGame.hT)
			destroy(null);


		switch (move) {
		case Joytic.RIGHT:
			// flip is true when walking right, the opposite of the Player's setting.
			flip = true;
			xT = xT + 1;
			while (crashMap()) {
				xT--;
				move = Joytic.LEFT;
			}
			break;
		case Joytic.LEFT:
			flip = false;
			xT = xT - 1;
			while (crashMap()) {
				xT++;
				move = Joytic.RIGHT;
			}
			break;
		}
		
		trace();

		// animation normal
		if(System.currentTimeMillis() - tdraw > dtdraw){			
			tdraw = System.currentTimeMillis();	
			iframe ++;
			if (iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		SoundGame.PLAY("hit");
		remove();
		// Replaces this frog in its slot with the death display.
		gv.sprites[-id] = new DieDisplay(this, "redfrogdie", 1);
	}
	
	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		gv.sprites[-id] = null;
		Random rd = new Random();
		// One of two frog images, picked at random, is used for the fall.
		new UpDownDie(this, "redfrog" + rd.nextInt(2) + ".png");
	}
}
