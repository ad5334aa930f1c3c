/*
 * Game loop thread that, on each pass, updates the view, draws into a locked surface canvas and
 * posts it, then sleeps for whatever is left of the frame budget. setRunning(false) ends the loop
 * after the current pass. A finished thread cannot be started again, so GameView creates a new one
 * each time.
 */
package ixtebex.game.matrixo;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
	static final long FPS = 60;
	private GameView gameView;
	private volatile boolean running = false;
	private SurfaceHolder mHolder;

	public GameThread(GameView gameView) {
		this.gameView = gameView;
		mHolder = gameView.getHolder();
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		// With long division, 1000 / 60 = 16 ms, which caps the loop at about 62 passes per
		// second.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		while (running) {
			Canvas c = null;
			startTime = System.currentTimeMillis();

			gameView.update();

			try {
				// lockCanvas can return null when the surface is not ready; drawing is then
				// skipped, but update has already run for this pass.
				c = mHolder.lockCanvas();
				synchronized (mHolder) {
					if (c != null)
					gameView.doDraw(c);
				}
			} finally {
				// This sits in finally so the canvas is posted and unlocked even if doDraw throws.
				if (c != null) {
					mHolder.unlockCanvasAndPost(c);
				}
			}

			// Example: a pass that took 10 ms sleeps 6 ms. A pass that took 20 ms gives -4, so it
			// does not sleep at all.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
