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

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void updates(int n) {
		for (int i = 0; i < n; i++)
			gv.update();
	}
}
