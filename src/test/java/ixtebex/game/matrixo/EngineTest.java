/*
 * Exercises the engine's loaders through a running GameView: animation rectangles from a text
 * asset, cached bitmaps and sounds, per-key frame and crash-point tables, what each level-map tile
 * means, and key-value settings read from external storage. Most cases use the view the base class
 * launches, but the rectangle case builds its own CoreGameView over a throwaway zip so it controls
 * the asset's contents. Map lookups take pixel coordinates on a 16-pixel grid, so column c and row
 * r are written c * 16 and r * 16.
 */
package ixtebex.game.matrixo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import anis.RectFight;
import cores.CoreGameView;
import settings.GameSetting;
import tiles.MapGame;

/**
 * The engine calls the game is built on: assets, frame lists, animation rectangles, settings.
 */
public class EngineTest extends GameTestBase {

	@Test
	public void getAnisReadsRectanglesAttackPointsAndGroups() throws Exception {
		// The zip is added as an asset path below, so its assets/fight.txt entry is read as the
		// asset fight.txt.
		File apk = File.createTempFile("anis", ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/fight.txt"));
			zip.write("1,2,11,12\n5,7\n\n20,30,40,50\n".getBytes(StandardCharsets.UTF_8));
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Only getAssets is overridden, so asset reads go to the zip while everything else comes
		// from the activity.
		CoreGameView view = new CoreGameView(new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		Map<Integer, List<RectFight>> groups = view.getAnis("fight.txt");
		assertEquals(2, groups.size());
		RectFight first = groups.get(0).get(0);
		assertEquals(new Rect(1, 2, 11, 12), first.rect);
		// The file's 5,7 minus the rectangle's top-left 1,2 gives the stored (4, 5).
		assertEquals("relative to the rectangle", new Point(4, 5), first.attack);
		assertEquals(new Rect(20, 30, 40, 50), groups.get(1).get(0).rect);
		assertNull(groups.get(1).get(0).attack);
	}

	@Test
	public void bitmapsAndSoundsAreCachedAndMissingBitmapsGiveNull() {
		// The same instance on both calls shows bitmaps are cached by name.
		assertSame(gv.getBitmap("coin0.png"), gv.getBitmap("coin0.png"));
		assertEquals(16, gv.getBitmap("coin0.png").getWidth());
		// Asked twice, so a remembered miss also comes back as null.
		assertNull(gv.getBitmap("missing.png"));
		assertNull(gv.getBitmap("missing.png"));
		assertSame(gv.getSound("sounds/hit.mp3"), gv.getSound("sounds/hit.mp3"));
		// destroy drops the caches, yet a later lookup loads the bitmap again.
		gv.destroy();
		assertNotNull("reloaded after destroy", gv.getBitmap("coin0.png"));
	}

	@Test
	public void frameListsAndCrashPointsAreReadByKey() {
		Map<Character, Integer[]> frames = gv.loadSetting("player.txt");
		assertArrayEquals(new Integer[] { 0, 1, 2, 3 }, frames.get('M'));
		assertArrayEquals(new Integer[] { 0 }, frames.get('N'));
		assertArrayEquals(new Integer[] { 4, 5 }, frames.get('D'));
		// A missing file gives null, not an empty map, for both loaders.
		assertNull(gv.loadSetting("missing.txt"));

		Map<Character, Point[]> points = gv.loadCrashPoint("player_footer.txt");
		assertArrayEquals(new Point[] { new Point(0, 1), new Point(2, 3) }, points.get('M'));
		assertNull(gv.loadCrashPoint("missing.txt"));
	}

	@Test
	public void mapTilesGetTheirMeaning() {
		gv.app.level = 1;
		gv.play();
		MapGame map = gv.map;
		assertEquals(10 * 16, MapGame.hT);
		assertEquals("ground", 1, map.get(5 * 16, 8 * 16));
		// Adding 8 samples the middle of a tile, here column 8, row 7.
		assertEquals("scenery is not solid", 0, map.get(8 * 16 + 8, 7 * 16 + 8));
		assertEquals("the door", 'a', map.get(58 * 16, 7 * 16));
		assertEquals("the trap's tile", 4, map.get(44 * 16, 3 * 16));
		// Coins are kept apart from the cell grid: getBonus is negative where get returns 0.
		assertEquals("a coin is a bonus, not a cell", 0, map.get(5 * 16, 6 * 16));
		assertTrue(map.getBonus(5 * 16, 6 * 16) < 0);
		assertEquals("the start tile is empty", 0, map.get(2 * 16 + 8, 7 * 16 + 8));
		// The start tile stays empty and puts the player at column 2, x = 32.
		assertEquals(2 * 16, gv.player.xT);
	}

	@Test
	public void gameSettingReadsKeyValueLines() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "matrixo");
		folder.mkdirs();
		Files.write(new File(folder, "setting.txt").toPath(),
				"sound on\nstage 2\nstage 3\n".getBytes(StandardCharsets.UTF_8));
		GameSetting setting = new GameSetting();
		assertEquals("on", setting.attrs.get("sound"));
		// Both stage lines share one key, so three lines give two entries.
		assertEquals("a later key wins", "3", setting.attrs.get("stage"));
		assertEquals(2, setting.attrs.size());
	}
}
