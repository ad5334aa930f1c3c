/*
 * Enemy that falls under its own gravity and, once grounded, walks back and forth. Each step,
 * taken when more than dt ms have passed and the worm is awake, clears its cells, falls a cell,
 * and walks a cell with the 'M' frames only if that fall hit ground, turning at walls; otherwise
 * it shows the 'D' frames. destroy replaces its slot with a DieDisplay, while destroyUpDown clears
 * the slot and spawns an upside-down fall.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Canvas;
import android.graphics.Point;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Worm extends Enemy {

	private boolean canMove = false;


	public Worm(GameView gv,int xT, int yT) {
		super(gv);
		setPosition(xT,yT);
		addToArray(gv.sprites);
		initBitmapsBorderSetting("worm",4);
		dt = 4;
		dtdraw = 100;
		frames = maps.get('D');
		Random random = new Random();
		// The bitmap is mirrored only when moving right.
		move =  random.nextBoolean() ?  Joytic.LEFT : Joytic.RIGHT;
		flip = (move == Joytic.RIGHT);
	}

	@Override
	public void draw(Canvas c) {
		x = 2 * xT + w / 2;
		y = 2 * yT + h / 2;
		dst.left = (int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);

		if (flip) {
			c.save();
			c.scale(-1f, 1.0f, dst.left + dst.width() / 2, dst.top);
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
			// The timer is reset even while asleep, so a woken worm still waits more than dt ms
			// before its next step.
			if (sleep)
				return;

			remove();
			yT++;
			canMove = false;
			while (crashMap()) {
				yT--;
				// Backing out of a solid tile means the worm was standing on ground, the only case
				// in which it walks.
				canMove = true;
			}

			if (yT > MapGame.hT) {
				destroy(null);
			}

			if (canMove) {
				frames = maps.get('M');
				switch (move) {
				case Joytic.RIGHT:
					flip = true;
					xT++;
					while (crashMap()) {
						xT--;
						move = Joytic.LEFT;
					}
					break;
				case Joytic.LEFT:
					flip = false;
					xT--;
					while (crashMap()) {
						xT++;
						move = Joytic.RIGHT;
					}
					break;
				case Joytic.NOMOVE:
					break;
				}
			} else {
				frames = maps.get('D');
			}

			nextFrame();
			trace();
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
		SoundGame.PLAY("hit");
		remove();
		gv.sprites[-id] = new DieDisplay(this, "wormd", 1);
	}

	/**
	 * True when crashMap reports 0 for the cell 16 rows below its left column or below column 15;
	 * any other value counts as occupied.
	 */
	private boolean foundEmpty() {
		boolean found = false;
		int v1 = crashMap(xT, yT + 16);
		if (v1 == 0)
			found = true;
		else {
			int v2 = crashMap(xT + 15, yT + 16);
			if (v2 == 0)
				found = true;
		}

		return found;
	}

	@Override
	public void destroyUpDown() {
		SoundGame.PLAY("crashmap");
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "worm0.png");
	}

}
