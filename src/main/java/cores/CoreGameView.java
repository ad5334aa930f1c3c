/*
 * Loads assets from the app's asset folder and keeps bitmaps, typefaces and sounds in
 * per-file-name caches, so asking again for the same name returns the same object. getAnis is the
 * exception: it builds a fresh structure on each call by parsing a text file of rectangles into
 * numbered groups. destroy recycles and drops every cached bitmap, while typefaces and sounds stay
 * cached.
 */
package cores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.SurfaceView;

import anis.RectFight;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sounds.Sound;

public class CoreGameView extends SurfaceView {

	private Map<String, Typeface> typefaces = new HashMap<String, Typeface>();
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private Map<String, Sound> sounds = new HashMap<String, Sound>();

	public CoreGameView(Context context) {
		super(context);
	}

	/**
	 * A cache hit returns at once; a miss decodes the asset and stores the result. On IOException
	 * it returns null and stores nothing, so a later call tries the asset again.
	 */
	public Bitmap getBitmap(String fileName) {
		Bitmap bm = bitmaps.get(fileName);
		if (bm != null)
			return bm;
		else {
			BufferedInputStream buffer;
			try {
				buffer = new BufferedInputStream(getContext().getAssets()
						.open(fileName));
				bm = BitmapFactory.decodeStream(buffer);
				buffer.close();
				bitmaps.put(fileName, bm);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return bm;
		}
	}
	/**
	 * Each non-blank line with four or more comma-separated ints is a rectangle x1,y1,x2,y2 in the
	 * current group. A shorter line is an attack point for the rectangle read just before it, and
	 * a blank line starts the next group. Example: "10,20,30,40" then "15,25" gives group 0 one
	 * rectangle with attack (5,5). If the asset cannot be opened, the result is null; a read error
	 * later returns the groups parsed so far.
	 */
	public Map<Integer, List<RectFight>> getAnis(String fileName) {

		Map<Integer, List<RectFight>> map = null;

		BufferedInputStream buffer;
		DataInputStream dataIS = null;
		String text = null;
		RectFight rect = null;
		try {

			buffer = new BufferedInputStream(getContext().getAssets().open(
					fileName));
			dataIS = new DataInputStream(buffer);

			int group = 0;

			map = new HashMap<Integer, List<RectFight>>();
			// Group 0 exists before any line is read so the first rectangles have a list; each
			// blank line adds a group, even if it stays empty.
			map.put(group, new ArrayList<RectFight>());
			while ((text = dataIS.readLine()) != null) {
				if (!text.equals("")) {
					String[] coor = text.split(",");
					int x1, y1, x2, y2;
					if(coor.length>=4){
					x1 = Integer.parseInt(coor[0]);
					y1 = Integer.parseInt(coor[1]);
					x2 = Integer.parseInt(coor[2]);
					y2 = Integer.parseInt(coor[3]);
					rect = new RectFight(x1, y1, x2, y2);
					map.get(group).add(rect);
					}
					else{
						int xA = Integer.parseInt(coor[0]);
						int yA = Integer.parseInt(coor[1]);
						// The attack point is stored relative to the rectangle's top-left corner,
						// not in file coordinates.
						rect.attack = new Point(xA - rect.rect.left, yA - rect.rect.top);
					}
				} else {
					group++;
					map.put(group, new ArrayList<RectFight>());
				}
			}
			dataIS.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Same caching pattern as getBitmap, but there is no try block, so a failure inside
	 * createFromAsset reaches the caller.
	 */
	public Typeface getTypeface(String fileName) {
		Typeface typeface = typefaces.get(fileName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					fileName);
			typefaces.put(fileName, typeface);
		}
		return typeface;
	}
	/**
	 * The Sound is built from the context and file name on the first request and reused after
	 * that.
	 */
	public Sound getSound(String filename) {
		Sound sound = sounds.get(filename);
		if (sound == null) {
			sound = new Sound(getContext(), filename);
			sounds.put(filename, sound);
		}
		return sound;
	}

	/**
	 * Recycling frees each bitmap's pixel memory, so no bitmap handed out earlier may be drawn
	 * after this call; System.gc is only a hint to the runtime.
	 */
	public void destroy() {
		for (String key : bitmaps.keySet()) {
			bitmaps.get(key).recycle();
		}
		bitmaps.clear();
		System.gc();
	}
}
