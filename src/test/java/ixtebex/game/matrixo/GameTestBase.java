package ixtebex.game.matrixo;

import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the real GameActivity on a landscape display, as the host does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected GameView gv;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		gv = gameView(activity);
	}

	static GameView gameView(GameActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (GameView) content.getChildAt(0);
	}

	/** A one-finger touch at screen pixels, through GameView.onTouchEvent. */
	protected void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		gv.onTouchEvent(e);
		e.recycle();
	}

	/** A second finger at (x, y) while the first is held at (x0, y0): pointer index 1. */
	protected void second(int action, float x0, float y0, float x, float y) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x;
			coords[i].y = i == 0 ? y0 : y;
		}
		MotionEvent e = MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		gv.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void updates(int n) {
		for (int i = 0; i < n; i++)
			gv.update();
	}

	/** Updates until done holds, at most max times. */
	protected void updatesUntil(int max, java.util.function.BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++)
			gv.update();
	}
}
