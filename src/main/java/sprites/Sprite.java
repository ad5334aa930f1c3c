/*
 * Base sprite holding a screen position in pixels, a position in map cells, and the frame, timer
 * and outline state the subclasses share. Its trace and remove write this sprite's id into, or
 * clear, every map cell covered by the outline shifted to (xT, yT). In the map, zero means free,
 * positive values are solid and negative values are sprite ids. Outlines come from the green
 * pixels of an image, read by getBorder.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sprite {

	public float x, y;
	public float vx, vy;
	public float a;
	public float va;
	public float w, h;

	public int wT, hT;
	public int move;
	public int type;
	public int xT, yT;
	public int id;

	public Bitmap bm;

	protected boolean flip;
	protected Map<Character, Integer[]> maps;

	protected Rect src;
	protected Rect dst;
	protected Point[] border;
	protected Bitmap[] bms;
	protected Integer[] frames;
	protected Paint pa = new Paint();
	protected int iframe;
	protected long dt;
	protected long t;
	protected long dtdraw;
	protected long tdraw;
	public boolean sleep;
	protected GameView gv;

	public Sprite(GameView gv) {
		// Red outline paint used by drawPoint to mark outline cells.
		pa.setColor(Color.RED);
		pa.setStyle(Paint.Style.STROKE);
		// Sprites start asleep; Turtle and RedTurFly skip their movement while this is set.
		sleep = true;
		this.gv = gv;

	}

	/**
	 * Loads frames name0.png through name(lenbitmaps-1).png, the outline from name.png and the
	 * frame settings from name.txt. The on-screen size is twice the frame size, and wT, hT are the
	 * outline image's size in cells, one cell per pixel.
	 */
	protected void initBitmapsBorderSetting(String name, int lenbitmaps) {
		bms = new Bitmap[lenbitmaps];
		for (int i = 0; i < lenbitmaps; i++) {
			bms[i] = gv.getBitmap(name + i + ".png");

		}
		bm = bms[0];
		Bitmap bmBorder = gv.getBitmap(name + ".png");
		border = getBorder(bmBorder, Color.GREEN);
		maps = gv.loadSetting(name + ".txt");
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		w = bm.getWidth() * 2;
		h = bm.getHeight() * 2;

		wT = bmBorder.getWidth();
		hT = bmBorder.getHeight();

	}

	public void draw(Canvas c) {
		// Draws the bitmap centered on (x, y).
		c.drawBitmap(bm, x - w / 2, y - h / 2, null);
	}

	/**
	 * Unlike initBitmapsBorderSetting, this sets w and h to the bitmap's size without doubling it.
	 */
	public void setBitmap(Bitmap bm) {
		this.bm = bm;
		this.w = bm.getWidth();
		this.h = bm.getHeight();
	}

	public void update() {

		// The same right and left codes that move uses.
		switch (gv.joytic.direction) {
		// Moves one cell per call while the joystick points right or left.
		case Joytic.RIGHT:
			this.xT++;
			break;
		case Joytic.LEFT:
			this.xT--;
			break;
		}
	}

	public void destroy(SpriteMatrix spr) {

	}

	// collects the positions of all pixels of the given color
	public static Point[] getBorder(Bitmap bm, int color) {
		List<Point> ps = new ArrayList<Point>();
		int w = bm.getWidth();
		int h = bm.getHeight();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The match is on exact ARGB, so a partly transparent green pixel is not picked
				// up. Points come out row by row, and an image with no match gives an empty array.
				if (bm.getPixel(x, y) == color) {
					ps.add(new Point(x, y));
				}
			}
		}

		Point[] arr = new Point[ps.size()];
		return ps.toArray(arr);
	}

	public void stop() {

	}

	public void trace() {
		for (Point p : border) {
			trace(this.xT + p.x, this.yT + p.y);
		}
	}
	
	public void remove() {
		for (Point p : border) {
			remove(this.xT + p.x, this.yT + p.y);
		}
	}

	protected void trace(int x, int y) {
		gv.map.set(x, y, this.id);
	}
	
	
	protected void remove(int x, int y) {
		gv.map.set(x, y, 0);
	}
}
