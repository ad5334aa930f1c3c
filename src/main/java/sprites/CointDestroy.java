/*
 * A coin pickup effect that copies the coin's bitmap and position, shrinks by 20% per update, and
 * removes itself from gv.spriteseffect once its width is at most 0.1.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

public class CointDestroy extends Sprite {

	public CointDestroy(Coin coin) {
		super(coin.gv);
		bm = coin.bm;
		x = coin.x;
		y = coin.y;
		w = bm.getWidth();
		h = bm.getHeight();
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		gv.spriteseffect.add(this);
	}

	@Override
	public void draw(Canvas c) {
		dst.left = (int) x;
		dst.right = (int) (dst.left + w);
		dst.top = (int) y;
		dst.bottom = (int) (dst.top + h);
		c.drawBitmap(bm, src, dst, null);
	}

	@Override
	public void update() {
		w *= 0.8f;
		h *= 0.8f;
		// A 16-pixel coin takes 23 updates to reach this point.
		if (w <= 0.1f) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}

}
