/*
 * Heads-up display drawing the level on the left and the coin count beside a coin icon at the
 * right edge. The text size follows the icon height.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import ixtebex.game.matrixo.GameView;

public class GameInformation extends Sprite {
	public GameInformation(GameView gv) {
		super(gv);
		bm = gv.getBitmap("coin0.png");
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(0xFFECFBF8);		
		pa.setTypeface(gv.getTypeface("fonts/Minecraft.ttf"));
		pa.setTextSize(bm.getHeight()+2);
		w = bm.getWidth();
		h = bm.getHeight();
	}
	@Override
	public void draw(Canvas c) {
		pa.setTextAlign(Paint.Align.LEFT);
		c.drawText("level "+gv.app.level,2, h, pa);
		pa.setTextAlign(Paint.Align.RIGHT);
		c.drawBitmap(bm,(gv.w-w)-2,2, null);
		// The right-aligned count ends at the icon's left edge, which sits 2 px in from the screen
		// edge.
		c.drawText(gv.app.coin+" ", (gv.w-w)-2, h, pa);
	}
}
