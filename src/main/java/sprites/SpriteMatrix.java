/*
 * Adds cell-map collision, slot registration, frame stepping and outline debugging on top of
 * Sprite. A sprite's id is the negated index of its slot in the sprites array, so gv.sprites[-id]
 * finds it, and the same negative value marks its cells in the map.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Point;

import ixtebex.game.matrixo.GameView;

import tiles.MapGame;

public class SpriteMatrix extends Sprite {

	public SpriteMatrix(GameView gv) {
		super(gv);
	}

	// left and right of the map are solid, above and below it are free
	protected int crashMap(int x, int y) {
		if (x < 0 || x >= MapGame.wT)
			return 1;
		if (y < 0)
			return 0;
		if (y >= MapGame.hT)
			return 0;
		return gv.map.maps[x][y];
	}

	/**
	 * Any nonzero cell blocks, including other sprites and this sprite's own cells, which is why
	 * callers run remove() before moving.
	 */
	protected boolean crashMap() {
		boolean crash = false;
		for (Point p : border) {
			int val = crashMap(this.xT + p.x, this.yT + p.y);
			if (val != 0) {
				crash = true;
				break;
			}
		}
		return crash;
	}

	public void drawPoint(Canvas c) {
		for (Point p : border) {
			drawPoint(c, p);
		}
	}

	private void drawPoint(Canvas c, Point p) {
		// Each cell maps to a 2x2 pixel square, e.g. cell (3, 5) outlines pixels 6..8 by 10..12.
		c.drawRect((xT + p.x) * 2,
				(yT + p.y) * 2,
				(xT + p.x + 1) * 2,
				(yT + p.y + 1) * 2, pa);
	}

	public void destroyUpDown() {
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		remove();

		gv.sprites[-this.id] = null;
	}

	// takes the first free slot (index 0 unused); the id is the negated slot index
	protected void addToArray(SpriteMatrix[] arr) {
		// If every slot is taken, nothing is stored and id keeps its old value; e.g. slot 3 gives
		// id -3.
		for (int i = 1; i < arr.length; i++) {
			if (arr[i] == null) {
				arr[i] = this;
				id = -i;
				break;
			}
		}
	}

	protected void nextFrame() {
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) {
				iframe = 0;
			}
			bm = bms[frames[iframe]];
		}
	}

	public void setPosition(int xT, int yT) {
		this.xT = xT;
		this.yT = yT;

		this.x = this.xT * 2;
		this.y = this.yT * 2;
	}
}
