package anis;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One rectangle of an animation group, with an attack point relative to its top-left corner.
 */
public class RectFight {
	public Rect rect;
	public Point attack;

	public RectFight(int x1, int y1, int x2, int y2) {
		rect = new Rect(x1, y1, x2, y2);
	}
}
