/*
 * Drives the real activity from screen to screen with touches and key presses, then checks the
 * GameView status, the shared app fields, the saved preferences and the banner's visibility. Ads,
 * sounds and progress are read from outside the game: the banner by type among the content view's
 * children, the sound registry by reflection, progress through the SharedPreferences file the game
 * writes. Two cases end the activity and build a new one, to see what survives a restart and when
 * the sensor listener is released.
 */
package ixtebex.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import ads.AdBanner;
import sounds.SoundGame;

/**
 * The screens and what joins them: title, level select, ready, win, lose, back key, saved
 * progress, menu and sensor.
 */
public class GameFlowTest extends GameTestBase {

	/**
	 * The GameView is content child 0, so the banner is found by type among the children; null if
	 * none was added.
	 */
	private View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof AdBanner)
				return content.getChildAt(i);
		return null;
	}

	private SharedPreferences prefs() {
		// Preferences named after the package, where the asserts find unlock_level, moveLevel and
		// haveGun.
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	}

	private boolean back() {
		// onKeyDown's result: true means the key went to the default handling, false that the game
		// consumed it.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Title, level select and ready, as a player taps through them, then play. */
	private void startLevel() {
		// Release on the title opens level select; a centre tap there starts level 0 into READY; a
		// press on READY starts play.
		tap(400, 240);
		tap(400, 240);
		touch(MotionEvent.ACTION_DOWN, 400, 240);
	}

	@Test
	public void launchShowsTitleWithSoundsProgressAndBanner() throws Exception {
		assertEquals(GameView.TOP, gv.getStatus());
		// SoundGame keeps its registry in a private static map, so reflection is used to list the
		// keys registered at launch.
		Field f = SoundGame.class.getDeclaredField("sounds");
		f.setAccessible(true);
		assertEquals(new TreeSet<>(Arrays.asList("hit", "hud", "jump", "crashmap", "waterfall", "bonus",
				"shoot", "wall_break", "grounding", "fail", "win", "door", "frog")),
				((Map<?, ?>) f.get(null)).keySet());
		assertSame(activity.getApplication(), gv.app);
		assertEquals(0, gv.app.level);
		assertEquals(1, gv.app.moveLevel);
		assertEquals(View.VISIBLE, banner().getVisibility());

		// 800 by 480 matches the landscape display the base class configures.
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		gv.doDraw(new Canvas(screen));
		// the player at its start tile (5,7), the floor below it, the white title in the middle
		assertEquals(0xFFE53935, screen.getPixel(264, 360));
		// RGB_565 keeps 5 bits of red, 6 of green and 5 of blue, so 0x8B, 0x5A, 0x2B come back as
		// 0x8C, 0x59, 0x29.
		assertEquals("ground 0xFF8B5A2B in the map's RGB_565", 0xFF8C5929, screen.getPixel(264, 408));
		int white = 0;
		for (int x = 200; x < 600; x++)
			if (screen.getPixel(x, 220) == Color.WHITE)
				white++;
		// Counts white pixels along one row through the middle; more than 20 shows the title was
		// drawn without pinning its font.
		assertTrue(white > 20);
	}

	@Test
	public void titleOpensLevelSelectOnRelease() {
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		// A press alone changes nothing on the title; the switch comes on release.
		assertEquals(GameView.TOP, gv.getStatus());
		touch(MotionEvent.ACTION_UP, 400, 240);
		assertEquals(GameView.LEVEL, gv.getStatus());
	}

	@Test
	public void levelSelectStepsAndStartsOnlyUnlockedLevels() {
		tap(400, 240);
		// The left quarter steps the level down, but level 0 is the lowest, so it stays 0.
		tap(100, 240); // left quarter at level 0
		tap(400, 240); // still level 0: starts
		assertEquals(GameView.READY, gv.getStatus());
		assertEquals(0, gv.app.level);

		gv.level();
		// Level 1 is above unlock_level 0, so the centre tap that follows leaves the screen on
		// LEVEL.
		tap(700, 240); // right quarter: level 1, above unlock_level 0
		tap(400, 240);
		assertEquals(GameView.LEVEL, gv.getStatus());
		tap(100, 240);
		// Raising unlock_level directly lets the same steps reach level 1.
		gv.app.unlock_level = 1;
		tap(700, 240);
		tap(400, 240);
		assertEquals(GameView.READY, gv.getStatus());
		assertEquals(1, gv.app.level);
		assertEquals(View.VISIBLE, banner().getVisibility());
		// AdInterstitial.show puts up a Toast, so a toast being present shows the interstitial was
		// displayed on the way.
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void readyStartsPlayOnTheLevelMap() {
		startLevel();
		assertEquals(GameView.PLAYGAME, gv.getStatus());
		// Level 0's map is 56 tiles wide, and the player starts at column 3, row 7.
		assertEquals(56 * 16, tiles.MapGame.wT);
		assertEquals(3 * 16, gv.player.xT);
		assertEquals(7 * 16, gv.player.yT);
		assertEquals(View.GONE, banner().getVisibility());
		updates(30);
		// Thirty updates leave yT unchanged, so the start cell rests on solid ground.
		assertEquals("stands on the ground", 7 * 16, gv.player.yT);
	}

	@Test
	public void doorWinsUnlocksSavesAndLeadsToNextLevel() {
		startLevel();
		// Twenty pixels short of column 54, so walking right at (200, 400) reaches the door within
		// 20 updates.
		gv.player.xT = 54 * 16 - 20;
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		updatesUntil(20, () -> gv.getStatus() != GameView.PLAYGAME);
		assertEquals(GameView.WIN, gv.getStatus());
		// Winning level 0 unlocks level 1 and saves it at once.
		assertEquals(1, gv.app.unlock_level);
		assertEquals(1, prefs().getInt("unlock_level", 0));
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertEquals(GameView.READY, gv.getStatus());
		assertEquals(1, gv.app.level);

		// replaying an earlier level keeps progress and goes no further than unlock_level
		gv.app.level = 0;
		gv.app.unlock_level = 1;
		// win() keeps the higher unlock_level rather than lowering it to level + 1.
		gv.win();
		assertEquals(1, gv.app.unlock_level);
		gv.app.unlock_level = 0;
		// With unlock_level at 0 the press on WIN cannot pass it and replays level 0.
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertEquals(0, gv.app.level);
	}

	@Test
	public void fallingLosesDropsBonusesSavesAndRetriesSameLevel() {
		startLevel();
		// The extras are set before the fall so the loss can be seen taking them away.
		gv.app.moveLevel = 2;
		gv.app.haveGun = true;
		// Two pixels past column 34, over the gap, with up to 200 updates to fall through.
		gv.player.xT = 34 * 16 + 2; // over the gap
		updatesUntil(200, () -> gv.getStatus() != GameView.PLAYGAME);
		assertEquals(GameView.LOSE, gv.getStatus());
		// Losing resets the walk speed to 1 and drops the gun, both in memory and in the saved
		// preferences.
		assertEquals(1, gv.app.moveLevel);
		assertFalse(gv.app.haveGun);
		assertEquals(1, prefs().getInt("moveLevel", 0));
		assertFalse(prefs().getBoolean("haveGun", true));
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertEquals(GameView.READY, gv.getStatus());
		assertEquals(0, gv.app.level);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void backKeyReturnsToTitleExceptInPlay() {
		assertTrue("default handling on the title", back());
		// The status field is set directly; from each of these screens back is consumed and
		// returns to the title.
		for (byte status : new byte[] { GameView.LEVEL, GameView.READY, GameView.WIN, GameView.LOSE }) {
			gv.status = status;
			assertFalse(back());
			assertEquals(GameView.TOP, gv.getStatus());
		}
		startLevel();
		// During play back is consumed and play goes on.
		assertFalse(back());
		assertEquals(GameView.PLAYGAME, gv.getStatus());
	}

	@Test
	public void progressSurvivesRestart() {
		gv.app.unlock_level = 2;
		gv.app.coin = 7;
		gv.app.moveLevel = 2;
		gv.app.haveGun = true;
		gv.app.save();
		// Cleared in memory, so the values checked after the restart have to come back from
		// storage.
		gv.app.unlock_level = gv.app.coin = 0;
		gv.app.moveLevel = 1;
		gv.app.haveGun = false;
		controller.pause().stop().destroy();
		// A new activity on the same application, so gv is fetched again from its content view.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		gv = gameView(activity);
		assertEquals(2, gv.app.unlock_level);
		// The level to play starts at the highest unlocked one.
		assertEquals(2, gv.app.level);
		assertEquals(7, gv.app.coin);
		assertEquals(2, gv.app.moveLevel);
		assertTrue(gv.app.haveGun);
	}

	@Test
	public void menuInflatesAndAccelerometerIsCopied() {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		// Accelerometer values 1, 2 and 3 are copied into sensorvalues index by index.
		gv.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
				new float[] { 1f, 2f, 3f }).build());
		assertEquals(2f, gv.sensorvalues[1], 0f);
		assertEquals(3f, gv.sensorvalues[2], 0f);

		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added before the second activity starts, so there is one to register
		// for.
		Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class).setup();
		GameView view = gameView(second.get());
		assertTrue(Shadows.shadowOf(sensors).hasListener(view));
		second.pause().stop().destroy();
		// Destroying the activity unregisters the view.
		assertFalse("released at destroy", Shadows.shadowOf(sensors).hasListener(view));
	}
}
