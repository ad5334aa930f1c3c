/*
 * Holds the level as a grid of cells plus a pre-rendered background bitmap, both loaded from a
 * text asset. load parses the file, resizes grid and bitmap to the level, draws and marks each
 * tile and spawns sprites into fresh gv.sprites slots. Sprites then write their negative ids into
 * the grid through set and read it back through get. Each update wakes or puts to sleep the
 * sprites found on four columns around the player, and draw copies the strip of background around
 * the player.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import sprites.Bar;
import sprites.Bat;
import sprites.BigCrab;
import sprites.BossCrab;
import sprites.Cactus;
import sprites.Coin;
import sprites.Crab;
import sprites.Enemy;
import sprites.Fish;
import sprites.FlyTrap;
import sprites.Frog;
import sprites.RedFrog;
import sprites.RedTur;
import sprites.RedTurFly;
import sprites.Sprite;
import sprites.SpriteMatrix;
import sprites.TntDestroyItem;
import sprites.Trap;
import sprites.Turtle;
import sprites.Worm;
import sprites.WormHome;

/**
 * Map in cells, 16 cells per tile, rendered at grid = 2 pixels per cell. maps[x][y] holds a tile
 * index (>0, solid), 0 (empty) or -slot of a sprite in gv.sprites.
 */
public class MapGame extends Sprite {

	/**
	 * Cells per tile: tile (x, y) covers cells x*16 to x*16+15 across and y*16 to y*16+15 down.
	 */
	public static final int xStep = 16;
	public static final int yStep = 16;

	public static int wT = 240;
	public static int hT = 160;
	/**
	 * grid is a compile-time constant, so these start at 480 by 320 pixels even though it is
	 * declared below; load recomputes all four sizes.
	 */
	public static int w = MapGame.wT * MapGame.grid;
	public static int h = MapGame.hT * MapGame.grid;

	public static final int grid = 2;

	public int bkcolor;

	public int[][] maps;
	public int[][] mapsBonus;

	/**
	 * Canvas over bm, created only by load, so drawTile and destroyTile need a level to have been
	 * loaded first.
	 */
	private Canvas c;
	private Paint pa = new Paint();
	private Paint paClear;

	public MapGame(GameView gv) {
		super(gv);
		pa.setColor(Color.RED);
		pa.setStyle(Paint.Style.STROKE);
		pa.setTextSize(10);
		maps = new int[wT][hT];
		mapsBonus = new int[wT][hT];

		bkcolors = new int[] { Color.BLACK, 0xFF5D94FB, 0xFF64B0FF,
				0xFFB5EBF2, 0xFF5E91FE, 0xFF907800, };

		paClear = new Paint();
		paClear.setStyle(Paint.Style.FILL);
		bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	}

	public void load(String mapfile) {

		Scanner reader = null;

		try {

			reader = new Scanner(gv.getContext().getAssets().open(mapfile));

			load(reader);
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
			if (reader != null)
				reader.close();
		}

	}

	private int[] bkcolors;

	private void load(Scanner reader) {
		// Lines are sorted by first character: 'b' is skipped, 's' adds a plain sprite from x, y
		// and a bitmap file path, 'c' sets the background from the rest of the line as a colour
		// string, and any other line is a comma-separated row of tile numbers.
		List<String[]> lines = new ArrayList<String[]>();
		// A colour line in the map replaces this random one.
		Random random = new Random();
		bkcolor = bkcolors[random.nextInt(bkcolors.length)];
		while (reader.hasNextLine()) {
			String line = reader.nextLine();
			switch (line.charAt(0)) {
			case 'b':
				break;
			case 's':
				try {
					String[] args = line.split(" ");
					Sprite spr = new Sprite(gv);
					spr.x = Float.parseFloat(args[1]);
					spr.y = Float.parseFloat(args[2]);
					spr.setBitmap(BitmapFactory.decodeFile(args[3]));
					gv.lsspr.add(spr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 'c':
				bkcolor = Color.parseColor(line.substring(1));
				paClear.setColor(bkcolor);
				break;
			default:
				lines.add(line.split(","));
				break;

			}
		}

		paClear.setColor(bkcolor);

		// The row count and the first row's length give the size in tiles; 10 rows of 15 tiles
		// give hT = 160, wT = 240 and a 480 by 320 pixel bitmap.
		int hTT = lines.size();
		int wTT = lines.get(0).length;
		hT = hTT * yStep;
		wT = wTT * xStep;
		maps = new int[wT][hT];
		mapsBonus = new int[wT][hT];

		w = wT * grid;
		h = hT * grid;
		bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

		c = new Canvas(bm);
		c.drawColor(bkcolor);
		// Slots start at 1 because slot 0 is kept for WormHome; each sprite case advances id so
		// the next sprite gets a new slot.
		gv.sprites = new SpriteMatrix[160];
		id = 1;

		for (int y = 0; y < hTT; y++)
			for (int x = 0; x < wTT; x++) {
				int tile = Integer.parseInt(lines.get(y)[x]);

				switch (tile) {
				// drawn only, not solid
				case 76:
				case 99:
				case 105:
				case 109:
				case 110:
				case 111:
				case 112:
				case 113:
				case 114:
				case 115:
				case 116:
				case 117:
				case 118:
				case 119:
				case 120:
				case 129:
				case 130:
				case 131:
					drawTile(x, y, tile);
					break;
				case 217:
					gv.player.xT = x * xStep;
					gv.player.yT = y * yStep;
					gv.player.reset();
					break;
				// The trap sits on a solid tile drawn as 4, and its id is the negative of its slot
				// so map cells lead back to it.
				case 236:
					drawTile(x, y, 4);
					setTile(x, y, 4);
					gv.sprites[id] = new Trap(gv, x * xStep, y * yStep);
					gv.sprites[id].id = -id;
					id++;
					break;
				case 218:
					new Frog(gv, id, x * xStep, y * yStep);
					id++;
					break;
				case 219:
					new RedFrog(gv, id, x * xStep, y * yStep);
					id++;
					break;
				case 220:
					new BigCrab(gv, id, x * xStep, y * yStep);
					id++;
					break;
				case 221:
					new Bat(gv, x * xStep, y * yStep);
					id++;
					break;
				case 222:
					new BossCrab(gv, x * xStep, y * yStep);
					id++;
					break;
				// The first worm also creates the spawner in slot 0.
				case 223:
					new Worm(gv, x * xStep, y * yStep);
					id++;
					if (gv.sprites[0] == null)
						new WormHome(gv);
					break;
				case 229:
					gv.sprites[id] = new Enemy(gv);
					gv.sprites[id].xT = x * xStep;
					gv.sprites[id].yT = y * yStep;
					gv.sprites[id].id = -id;
					id++;
					break;
				case 230:
					gv.sprites[id] = new Turtle(gv);
					gv.sprites[id].xT = x * xStep;
					gv.sprites[id].yT = y * yStep;
					gv.sprites[id].id = -id;
					id++;
					break;
				case 231:
					gv.sprites[id] = new Bar(gv);
					gv.sprites[id].xT = x * xStep;
					gv.sprites[id].yT = y * yStep;
					gv.sprites[id].id = -id;
					id++;
					break;
				// The coin's tile is erased to the background colour and the coin is spawned as a
				// sprite.
				case 78:
					new Coin(gv, id, x * xStep, y * yStep);
					id++;
					drawTile(x, y, 0);
					break;
				case 232:
					gv.sprites[id] = new Crab(gv);
					gv.sprites[id].xT = x * xStep;
					gv.sprites[id].yT = y * yStep;
					gv.sprites[id].id = -id;
					id++;
					break;
				case 233:
					gv.sprites[id] = new RedTur(gv, x * xStep, y * yStep);
					gv.sprites[id].id = -id;
					id++;
					break;
				case 234:
					gv.sprites[id] = new RedTurFly(gv, x * xStep, y * yStep);
					gv.sprites[id].id = -id;
					id++;
					break;
				case 235:
					gv.sprites[id] = new Cactus(gv, -id, x * xStep, y * yStep);
					id++;
					break;
				case 237:
					gv.sprites[id] = new FlyTrap(gv, -id, x * xStep, y * yStep);
					id++;
					break;
				case 238:
					gv.sprites[id] = new Fish(gv, -id, x * xStep, y * yStep);
					id++;
					break;
				default:
					drawTile(x, y, tile);
					setTile(x, y, tile);
					break;
				}
			}
		// Once every sprite is placed, each marks its cells, and those 140 or more cells right of
		// the player start asleep.
		for (int i = 0; i < gv.sprites.length; i++)
			if (gv.sprites[i] != null) {
				gv.sprites[i].trace();
				gv.sprites[i].sleep = gv.sprites[i].xT >= gv.player.xT + 140;
			}
	}

	/**
	 * Fills one tile's 16 by 16 block of cells; tile (2, 1) sets cells 32..47 across and 16..31
	 * down.
	 */
	public void setTile(int x, int y, int b) {
		for (int i = x * xStep; i < (x + 1) * xStep; i++)
			for (int j = y * yStep; j < (y + 1) * yStep; j++)
				maps[i][j] = b;
	}

	/**
	 * Tile numbers are 1-based positions, row by row, in a sheet of 16-pixel tiles, drawn 32
	 * pixels wide; with a 256-pixel sheet, tile 20 is index 19, row 1, column 3, source (48,
	 * 16)-(64, 32). Tile 0 or less is filled with the background colour.
	 */
	public void drawTile(int xT, int yT, int tile) {
		int gridsrc = 16;
		int griddst = 32;
		if (tile > 0) {
			int index = tile - 1;
			Bitmap bmTiles = gv.getBitmap("tiles.png");
			int w = bmTiles.getWidth();
			int tilesPerRow = w / gridsrc;
			int y = index / tilesPerRow;
			int x = index % tilesPerRow;
			Rect src = new Rect(x * gridsrc, y * gridsrc, (x + 1) * gridsrc,
					(y + 1) * gridsrc);
			Rect dst = new Rect(xT * griddst, yT * griddst,
					(xT + 1) * griddst, (yT + 1) * griddst);
			c.drawBitmap(bmTiles, src, dst, null);
		} else {
			Rect dst = new Rect(xT * griddst, yT * griddst,
					(xT + 1) * griddst, (yT + 1) * griddst);
			c.drawRect(dst, paClear);
		}
	}

	@Override
	public void draw(Canvas c) {
		// Copies only the gv.w-wide band centred on the player's pixel x, at the same coordinates
		// it has in the bitmap.
		Rect src = new Rect((int) (gv.player.x - gv.w / 2.0f), 0,
				(int) (gv.player.x + gv.w / 2.0f), MapGame.h);
		c.drawBitmap(bm, src, src, null);
	}

	public void set(int x, int y, int v) {
		if (x >= 0 && x < wT && y >= 0 && y < hT)
			maps[x][y] = v;
	}

	public void setBonus(int x, int y, int v) {
		if (x >= 0 && x < wT && y >= 0
				&& y < hT)
			mapsBonus[x][y] = v;
	}

	@Override
	public void update() {

		// A sprite with a cell on the column 140 cells from the player wakes, and one on the
		// column 64 cells further out sleeps. With player xT = 300, the wake columns are 160 and
		// 440 and the sleep columns 96 and 504. Only sprite cells (negative values) with a filled
		// slot count.
		int xLwake = gv.player.xT - 140;
		int xLsleep = xLwake - 64;
		int xRwake = gv.player.xT + 140;
		int xRsleep = xRwake + 64;
		for (int yT = 0; yT < hT; yT++) {
			// right edge of the active range: wake
			int v = get(xRwake, yT);
			if (v < 0 && gv.sprites[-v] != null)
				gv.sprites[-v].sleep = false;

			// further right: sleep
			v = get(xRsleep, yT);
			if (v < 0 && gv.sprites[-v] != null)
				gv.sprites[-v].sleep = true;

			// left edge of the active range: wake
			v = get(xLwake, yT);
			if (v < 0 && gv.sprites[-v] != null)
				gv.sprites[-v].sleep = false;

			// further left: sleep
			v = get(xLsleep, yT);
			if (v < 0 && gv.sprites[-v] != null)
				gv.sprites[-v].sleep = true;
		}

	}

	public int get(int x, int y) {
		// Reads outside the map return 0, so off-map cells count as empty.
		return (x >= 0 && x < wT && y >= 0 && y < hT) ? maps[x][y]
				: 0;
	}

	public int getBonus(int x, int y) {
		return (x >= 0 && x < wT && y >= 0 && y < hT) ? mapsBonus[x][y]
				: 0;
	}

	public void destroyTile(int xT, int yT, int[] colors) {
		// Nine debris pieces start at the tile's pixel centre, (112, 80) for tile (3, 2), before
		// the tile is erased from both bitmap and grid.
		for (int i = 0; i < 9; i++) {
			new TntDestroyItem(gv, xT * 32 + 16, yT * 32 + 16,
					colors);
		}
		drawTile(xT, yT, 0);
		setTile(xT, yT, 0);
	}

}
