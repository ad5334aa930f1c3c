/*
 * Replays a moves file against the running game: each line is a command with optional coordinates,
 * turned into touches, a second finger, a pause, the back key, an activity restart or a saved
 * screenshot. The surface callbacks are fired by hand so the game loop starts and stops with them,
 * and the main looper is drained after every line so work posted to the UI thread takes effect
 * before the next one. Screenshots are written to target/ as PNG files, each with a printed line
 * giving the screen, level, progress and player position.
 */
package ixtebex.game.matrixo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start command: Robolectric hosts GameActivity, the real GameThread runs the game loop, and
 * the moves file (-Dmoves=FILE) is played as touches and keys. Left out of the plain test run.
 */
public class Play extends GameTestBase {
	/**
	 * Last position of the first finger, reused by down2 and up2, which send both pointers.
	 */
	private float x0, y0;

	@Test
	public void play() throws Exception {
		surface(true);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("moves")))) {
			String[] a = line.trim().split("\\s+");
			// x and y come from tokens 1 and 2 only when the line has at least three tokens;
			// otherwise both are 0.
			float x = a.length > 2 ? Float.parseFloat(a[1]) : 0, y = a.length > 2 ? Float.parseFloat(a[2]) : 0;
			switch (a[0]) {
			case "down": x0 = x; y0 = y; touch(MotionEvent.ACTION_DOWN, x, y); break;
			case "move": x0 = x; y0 = y; touch(MotionEvent.ACTION_MOVE, x, y); break;
			case "up": touch(MotionEvent.ACTION_UP, x, y); break;
			case "tap": tap(x, y); break;
			case "down2": second(MotionEvent.ACTION_POINTER_DOWN, x0, y0, x, y); break;
			case "up2": second(MotionEvent.ACTION_POINTER_UP, x0, y0, x, y); break;
			// Sleeps this thread while the game loop keeps running on its own.
			case "wait": Thread.sleep(Long.parseLong(a[1])); break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "restart":
				// The surface is destroyed before the activity, and launch replaces activity and
				// gv, so the new surface goes to the new view.
				surface(false);
				controller.pause().stop().destroy();
				launch();
				surface(true);
				break;
			case "shot": shot(a[1]); break;
			// Unknown commands are skipped, and so are blank lines, whose only token is empty.
			default: break;
			}
			// Runs what was posted to the main thread, such as banner visibility changes, before
			// the next line.
			ShadowLooper.idleMainLooper();
		}
		surface(false);
	}

	private void surface(boolean created) {
		// Notifies every callback registered on the view's fake holder.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(gv).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			if (created)
				callback.surfaceCreated(holder);
			else
				callback.surfaceDestroyed(holder);
	}

	private void shot(String name) throws Exception {
		// Drawn twice: the game takes the scroll position from the player's last draw, and no
		// frame reaches the host's surface here.
		Bitmap bm = null;
		for (int i = 0; i < 2; i++) {
			bm = Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888);
			gv.doDraw(new Canvas(bm));
		}
		// The target folder has to exist already.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String screen;
		switch (gv.getStatus()) {
		case GameView.TOP: screen = "TOP"; break;
		case GameView.LEVEL: screen = "LEVEL"; break;
		case GameView.READY: screen = "READY"; break;
		case GameView.PLAYGAME: screen = "PLAYGAME"; break;
		case GameView.WIN: screen = "WIN"; break;
		// Any other status prints as LOSE.
		default: screen = "LOSE"; break;
		}
		System.out.println(name + ": " + screen + " level " + gv.app.level + " unlock_level "
				+ gv.app.unlock_level + " coins " + gv.app.coin + " player " + gv.player.xT + "," + gv.player.yT);
	}
}
