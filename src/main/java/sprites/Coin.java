package sprites;

import android.graphics.Canvas;
import android.graphics.Color;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

/**
 * Stored in GameView.sprites at the given index with a negative id, since
 * positive ids belong to enemies; marks its cells on the map as bonus.
 */
public class Coin extends SpriteMatrix {

	public Coin(GameView gv, int id, int xT, int yT) {
		super(gv);
		// The map gets the negated id, while the slot uses id itself, matching the gv.sprites[-id]
		// lookup used elsewhere.
		this.id = -id;
		gv.sprites[id] = this;
		this.xT = xT;
		this.yT = yT;
		bm = gv.getBitmap("coin0.png");
		x = xT * 2;
		y = yT * 2;
		this.border = getBorder(gv.getBitmap("coin.png"), Color.GREEN);
		trace();
		vy = 0.2f;
		// Random phase keeps coins from bobbing in step. Reversing every 17 updates at 0.2 gives a
		// swing of 3.4 px.
		tick = new Random().nextInt(16);
	}

	private int tick = 0;

	@Override
	public void draw(Canvas c) {
		c.drawBitmap(bm, x, y, null);

	}

	@Override
	public void update() {
		y += vy;
		tick++;
		if (tick > 16) {
			tick = 0;
			vy = -vy;
		}
	}

	/**
	 * Coins mark the map through setBonus, not plain cells.
	 */
	@Override
	protected void trace(int x, int y) {
		gv.map.setBonus(x, y, id);
	}

	@Override
	protected void remove(int x, int y) {
		gv.map.setBonus(x, y, 0);
	}
	@Override
	public void destroy(SpriteMatrix spr) {
		super.destroy(spr);
		new CointDestroy(this);
	}
}
