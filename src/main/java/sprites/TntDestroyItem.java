/*
 * Animates one spinning debris rectangle in a random color. It registers itself with the effect
 * list, flies with a random starting speed under gravity, and removes itself once below the view's
 * height.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

public class TntDestroyItem extends Sprite {

	private Rect rect;

	public TntDestroyItem(GameView gv, float x, float y, int[] colors) {
		super(gv);
		Random rd = new Random();
		this.x = x;
		this.y = y;
		this.w = 14;
		this.h = 6;
		// Centered on the origin so the rotate in draw spins it about its own middle.
		rect = new Rect((int) (-w / 2 ), (int) (-h / 2 ), (int) (w / 2 ),
				(int) (h / 2 ));
		// vx ranges from -4 to 3 and vy from -5 to -2 pixels per update, so the piece first rises.
		vx = rd.nextInt(8) - 4;
		vy = -(rd.nextInt(4) + 2);
		a = rd.nextInt(360);
		va = rd.nextInt(16);

		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(colors[rd.nextInt(colors.length)]);
		gv.spriteseffect.add(this);
	}

	@Override
	public void draw(Canvas c) {
		c.save();
		c.translate(x, y);
		c.rotate(a);
		c.drawRect(rect, pa);
		c.restore();
	}

	@Override
	public void update() {
		a += va;
		// Gravity adds 0.4 pixels per update to the downward speed.
		vy += 0.4f;
		this.x += vx;
		this.y += vy;
		if (this.y > gv.h) {
			destroy(null);
		}

	}

	@Override
	public void destroy(SpriteMatrix spr) {
		gv.spriteseffect.remove(this);
	}
}
