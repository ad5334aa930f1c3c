/*
 * A flattened-cactus animation that takes over the dead cactus's gv.sprites slot, steps through
 * the 'N' frames of enemy_die.txt every 50 ms, and then empties the slot.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CactusDie extends SpriteMatrix {
	private int live = 8;

	public CactusDie(SpriteMatrix ene) {
		super(ene.gv);
		xT = ene.xT;
		// Placed 16 tile units lower than the cactus was.
		yT = ene.yT+16;
		id = ene.id;
		this.wT=32;
		this.hT=16;
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("cactusdie" + i + ".png");
		}
		bm = bms[0];

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt=50;

		maps = gv.loadSetting("enemy_die.txt");
		frames = maps.get('N');
	}

	@Override
	public void draw(Canvas c) {
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (xT+wT)*2;
		dst.bottom = (yT+hT)*2;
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
			live--;
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) {
				iframe = 0;
			}
			bm = bms[frames[iframe]];
			// live starts at 8, and the slot is freed when live reaches -1, on the ninth 50 ms
			// tick, about 450 ms.
			if (live < 0) {
				destroy(null);
			}
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.sprites[-id] = null;
	}

}
