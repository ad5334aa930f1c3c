/*
 * Spins a chain of six balls around a center on the cell map. Each update clears its cells and
 * turns the chain one degree in a direction fixed at creation. It then places the balls 16 pixels
 * apart along that angle and marks a 6x6 block of cells around each ball.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

public class Trap extends SpriteMatrix {

	public Trap(GameView gv, int xT, int yT) {
		super(gv);
		this.type = 2;
		// The center sits 8 cells into the trap's area, and the pixel center is twice the cell
		// plus one.
		int x = xT + 8;
		int y = yT + 8;
		this.xT = x;
		this.yT = y;
		this.x = this.xT * 2 + 1;
		this.y = this.yT * 2 + 1;
		bmA = gv.getBitmap("trapA.png");
		pointfs = new PointF[len];
		points = new Point[len];
		for (int i = 0; i < pointfs.length; i++) {
			pointfs[i] = new PointF(this.x, this.y);
			points[i] = new Point(x, y);
		}
		Random rd = new Random();
		a = rd.nextInt(360);
		// The spin direction is chosen once: +1 or -1 degree per update.
		va = rd.nextBoolean() ? 1 : -1;
	}
	/**
	 * Field initializers run after super and before the rest of the constructor body, so len is
	 * already 6 when the arrays are sized.
	 */
	private int len = 6;
	private PointF[] pointfs;
	private Point[] points;
	private Bitmap bmA;

	@Override
	public void draw(Canvas c) {
		for (int i = 0; i < pointfs.length; i++) {
			c.save();
			c.scale(2, 2, pointfs[i].x, pointfs[i].y);
			c.drawBitmap(bmA, pointfs[i].x - 4, pointfs[i].y - 4, null);
			c.restore();
		}
	}

	@Override
	public void update() {
		remove();

		a += va;
		double spacing = 16;
		double rad = Math.toRadians(a);
		double dx = Math.cos(rad) * spacing;
		double dy = Math.sin(rad) * spacing;
		// the balls are spaced evenly along a line rotating around the center
		for (int i = 0; i < pointfs.length; i++) {
			// At a = 0, ball 2 lies 32 pixels right of center, which is 16 cells right of the
			// center cell.
			pointfs[i].x = (float) (x + i * dx);
			pointfs[i].y = (float) (y + i * dy);
			points[i].x = (int) (pointfs[i].x / 2);
			points[i].y = (int) (pointfs[i].y / 2);
		}
		 trace();
	}

	@Override
	public void trace() {
		for (int i = 0; i < points.length; i++) {
			// Offsets -2..3 cover a 6x6 block of cells per ball.
			for (int j = -2; j < 4; j++) {
				for (int k = -2; k < 4; k++) {
					trace(points[i].x + j, points[i].y + k);
				}
			}
		}
	}

	// only free cells are claimed, and only own cells are cleared
	@Override
	protected void trace(int x, int y) {
		if (gv.map.get(x, y) == 0)
			gv.map.set(x, y, this.id);
	}

	@Override
	public void remove() {
		for (int i = 0; i < points.length; i++) {
			for (int j = -2; j < 4; j++) {
				for (int k = -2; k < 4; k++) {
					remove(points[i].x + j, points[i].y + k);
				}
			}
		}
	}

	@Override
	protected void remove(int x, int y) {
		if (gv.map.get(x, y) == this.id)
			gv.map.set(x, y, 0);
	}
}
