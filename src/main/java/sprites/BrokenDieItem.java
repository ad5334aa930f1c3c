/*
 * Registers itself as an effect sprite with an upward speed of 4; its draw and update steps are
 * empty.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

public class BrokenDieItem extends Sprite {

	public BrokenDieItem( GameView gv, Rect src) {
		super(gv);
		
		gv.spriteseffect.add(this);
		vy = -4f;
	}

	@Override
	public void draw(Canvas c) {
	}

	@Override
	public void update() {
	}

}
