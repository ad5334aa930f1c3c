/*
 * A death animation that reuses the dead enemy's id and facing, holds its gv.sprites slot until
 * the animation runs out, and then sets that slot to null.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class DieDisplay extends SpriteMatrix {
	private int live = 8;

	public DieDisplay(Enemy ene, String name, int n) {
		super(ene.gv);
		flip = ene.flip;
		xT = ene.xT;
		yT = ene.yT;
		id = ene.id;
		this.wT=16;
		this.hT=16;
		bms = new Bitmap[n];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap(name + i + ".png");
		}
		bm = bms[0];

		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();

		maps = gv.loadSetting("enemy_die.txt");
		// With several frames, each tick lasts 400 ms and there is one tick per frame, so three
		// frames last about 1.2 s. A single frame uses the 'N' pattern from enemy_die.txt for
		// eight 50 ms ticks, about 400 ms.
		if (n != 1) {
			this.frames = new Integer[n];
			for (int i = 0; i < this.frames.length; i++) {
				frames[i] = i;
			}
			this.live = n;
			this.dt = 400;
		} else {
			this.frames = maps.get('N');
			this.live = 8;
			this.dt = 50;
		}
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
			// The slot is freed on the tick that brings live to 0.
			if (live <= 0) {
				destroy(null);
			}
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.sprites[-id] = null;
	}
	
}
