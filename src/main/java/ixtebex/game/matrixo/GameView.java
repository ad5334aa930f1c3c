/*
 * Central game view: a status byte (TOP, READY, LEVEL, PLAYGAME, WIN, LOSE) decides which screen
 * or gameplay objects receive update, draw and touch calls. update and doDraw run on the game
 * thread, while touch, sensor and state-change calls run on the UI thread and change fields that
 * the game thread reads. All drawing and touch coordinates use a virtual space based on 480x320,
 * scaled by RATE. win and lose save progress through GameApp. It also parses setting and
 * crash-point text files keyed by character.
 */
package ixtebex.game.matrixo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cores.CoreGameView;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alvavik.Joytic;

import screens.LevelScreen;
import screens.LoseScreen;
import screens.ReadyScreen;
import screens.TopScreen;
import screens.WinScreen;

import sounds.SoundGame;

import sprites.GameInformation;
import sprites.Player;
import sprites.Sprite;
import sprites.SpriteMatrix;

import tiles.MapGame;

public class GameView extends CoreGameView implements SurfaceHolder.Callback,SensorEventListener {

	/**
	 * This first thread is never started; surfaceCreated replaces it with a new one.
	 */
	private GameThread mThread = new GameThread(this);
	Paint paint = new Paint();
	Paint scorePaint;
	public static int width;
	public static int height;
	public static Context CTX;
	public static int Orien;
	/**
	 * RATE converts virtual units to screen pixels; it is static so other classes can read it.
	 */
	public static float RATE = 1.0f;
	/**
	 * w and h are the screen size in virtual units; at least one of them is exactly 480 or 320.
	 */
	public float w, h;
	public static final byte PLAYGAME = 0;
	public static final byte WIN = 1;
	public static final byte LOSE = -1;
	public static final byte LEVEL = 101;
	public static final byte READY = 99;
	public static final byte TOP = 100;
	public byte status = TOP;

	public GameApp app;
	public float[] sensorvalues;
	public GameInformation gInf;
	public Player player;
	public MapGame map;
	/**
	 * Slots may be null and are skipped, but the array itself is read without a null check in
	 * update and gameDraw, so it must be assigned before status becomes PLAYGAME, WIN or LOSE.
	 */
	public SpriteMatrix[] sprites;
	public List<Sprite> lsspr;
	public List<Sprite> spriteseffect;
	public Joytic joytic;
	GameActivity activity;
	public WinScreen winScreen;
	public LoseScreen loseScreen;
	public TopScreen topScreen;
	public ReadyScreen readyScreen;
	public LevelScreen levelScreen;
	public GameView(GameActivity activity) {
		super(activity);
		paint.setStyle(Paint.Style.STROKE);
		scorePaint = new Paint();
		sensorvalues = new float[3];
		sprites = null;
		lsspr = new ArrayList<Sprite>();
		spriteseffect = new ArrayList<Sprite>();
		this.activity = activity;
		// setFullScreen reads this.activity, so the assignment on the line above must come first.
		setFullScreen();
		this.setKeepScreenOn(true);
		CTX = getContext();
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		this.getHolder().addCallback(this);
		Orien = activity.getWindowManager().getDefaultDisplay().getOrientation();
		app = (GameApp) activity.getApplicationContext();
		// load also opens the preference handle that win and lose need when they call save.
		app.load();
		registrySensorListener(activity);
		player = new Player(this);
		map = new MapGame(this);
		gInf = new GameInformation(this);
		joytic = new Joytic(this);
		topScreen = new TopScreen(this);
		winScreen = new WinScreen(this);
		loseScreen = new LoseScreen(this);
		readyScreen = new ReadyScreen(this);
		levelScreen = new LevelScreen(this);
	}

	/**
	 * Looks up the platform's status-bar dimension by name and returns 0 when the resource is not
	 * found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Uses the smaller of the two scale factors so the 480x320 area fits. Example: on 800x480,
	 * ratew is 1.667 and rateh is 1.5, so RATE is 1.5, w is 533.3 and h is 320.
	 */
	private void setFullScreen() {
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		height = activity.getWindowManager().getDefaultDisplay().getHeight();
		float ratew = width / 480.0f;
		float rateh = height / 320.0f;
		RATE = ratew < rateh ? ratew : rateh;
		w = width / RATE;
		h = height / RATE;
	}
	private void registrySensorListener(GameActivity activity){
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size()>0){
			Sensor accelerometerSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}


	/**
	 * Runs once per game-thread tick; LEVEL has no per-tick work.
	 */
	public void update() {
		switch (status) {
		case PLAYGAME:
			map.update();
			gInf.update();
			player.update();
			for (int i = 0; i < sprites.length; i++) {
				if (sprites[i] != null) {
					sprites[i].update();
					
				}
			}
			// size() is read on every iteration, so effects added during this loop are updated in
			// the same tick.
			for (int i = 0; i < spriteseffect.size(); i++) {
				spriteseffect.get(i).update();
			}
			break;
		case LEVEL:
			break;
		case WIN:
			winScreen.update();
			break;
		case LOSE:
			loseScreen.update();
			break;
		case TOP:
			topScreen.update();
			break;
		case READY:
			readyScreen.update();
			break;
		default:
			break;
		}

	}

	/**
	 * Scaling first lets every screen draw in virtual units. WIN and LOSE draw the game scene
	 * underneath their overlay.
	 */
	public void doDraw(Canvas c) {

		c.scale(RATE, RATE);
		switch (status) {
		case LEVEL:
			levelScreen.draw(c);
			break;
		case PLAYGAME:
			gameDraw(c);
			gInf.draw(c);
			joytic.draw(c);
			break;
		case WIN:
			gameDraw(c);
			gInf.draw(c);
			winScreen.draw(c);

			break;
		case LOSE:
			gameDraw(c);
			gInf.draw(c);

			loseScreen.draw(c);

			break;
		case TOP:
			topScreen.draw(c);
			break;
		case READY:
			readyScreen.draw(c);
			break;
		default:
			break;
		}
	}

	private void gameDraw(Canvas c) {
		c.save();
		// Horizontal camera: this keeps player.x at the horizontal centre, while vertical
		// scrolling is not applied. Example: with w 533.3 and player.x 1000, the shift is -733.3.
		// restore undoes the shift so the HUD and joystick draw in screen space.
		c.translate(w / 2 - player.x, 0);
		map.draw(c);
		player.draw(c);
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null) {
				sprites[i].draw(c);
			}
		}
		for (int i = 0; i < spriteseffect.size(); i++) {
			spriteseffect.get(i).draw(c);
		}
		
		c.restore();

	}
	/**
	 * Outlines a 2x2 square for each non-zero map cell within a 160 by 80 cell window around the
	 * player's tile.
	 */
	private void test(Canvas c){
		for (int i = player.xT - 80; i < player.xT + 80; i++) {
			for (int j = player.yT - 40; j < player.yT + 40; j++) {
				if (map.get(i, j) != 0) {
					c.drawRect(i * 2, j * 2, (i + 1) * 2, (j + 1) * 2, paint);
				}
			}
		}
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A finished thread cannot be restarted, so a new one is made whenever the old one is no
	 * longer alive.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mThread.isAlive()) {
			mThread = new GameThread(this);
			mThread.setRunning(true);
			mThread.start();
		}

	}

	/**
	 * This only clears the running flag and does not wait; the loop ends after its current pass.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread.isAlive()) {
			mThread.setRunning(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (status) {
		case LEVEL:
			levelScreen.onTouch(e);
			break;
		case PLAYGAME: {
			int count = e.getPointerCount();
			// Touch positions are converted to virtual units but not shifted by the camera, so the
			// joystick works in screen space.
			float xe1 = e.getX() / RATE, ye1 = e.getY() / RATE;
			float xe2 = 0, ye2 = 0;
			if (count > 1) {
				xe2 = e.getX(1) / RATE;
				ye2 = e.getY(1) / RATE;
			}

			switch (e.getAction()) {

			// getAction is not masked, so the value carries the pointer index in its high byte: 6
			// means pointer 0 was lifted, and 262 (6 plus 1 shifted left 8) means pointer 1 was
			// lifted.
			case MotionEvent.ACTION_POINTER_UP:// 6
				joytic.notouch(xe1, ye1);
				break;
			case MotionEvent.ACTION_POINTER_2_UP: // 262
				joytic.notouch(xe2, ye2);
				break;
			case MotionEvent.ACTION_UP:
				joytic.notouch(xe1, ye1);
				break;
			case MotionEvent.ACTION_MOVE:
				joytic.touch(xe1, ye1);
				break;

			// Down and pointer-down events land here, and they press the joystick at every pointer
			// that is present.
			default:
				joytic.touch(xe1, ye1);
				if(count>1){
					joytic.touch(xe2, ye2);
				}
				break;
			}
			break;
		}
		case WIN:

			winScreen.onTouch(e);

			break;
		case LOSE:

			loseScreen.onTouch(e);
			
			break;
		case TOP:
			topScreen.onTouch(e);
			break;
		case READY:
			readyScreen.onTouch(e);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		// Keeps the latest three accelerometer axis values for the game thread to read.
		System.arraycopy(e.values, 0, sensorvalues, 0, 3);
	}

	public void win() {
		
		SoundGame.PLAY("win");
		status = WIN;
		// Unlocks only when the level just won is the highest one unlocked. Example: unlock_level
		// 3 and level 3 gives 4; replaying level 1 leaves it at 3.
		if(app.unlock_level <= app.level)
			app.unlock_level = app.level+1;
		app.save();
	}

	public void lose() {
		
		
		
		SoundGame.PLAY("fail");
		status = LOSE;
		app.save();
	}

	public void showLevelScreen() {
		status = READY;

	}

	public void play() {
		// The level number picks the file, for example level 2 loads "maps/map2.txt". Loading
		// before the status change means PLAYGAME ticks start only after load returns.
		map.load("maps/map" + app.level + ".txt");
		status = PLAYGAME;
		activity.hideBanner();
	}

	public void showTopScreen() {
		status = TOP;
	}

	public int getStatus() {

		return status;
	}

	/**
	 * Each line is "key v1 v2 ..." separated by spaces; the key is the first character of the
	 * first token. Example: "a 1 2 3" maps 'a' to [1,2,3]. If a key appears twice, the later line
	 * wins. Returns null on IOException.
	 */
	public Map<Character, Integer[]> loadSetting(String fileName) {
		Map<Character, Integer[]> map = new HashMap<Character, Integer[]>();

		DataInputStream dataIS = null;
		String text = null;
		try {

			dataIS = new DataInputStream(getContext().getAssets().open(
					fileName));

			while ((text = dataIS.readLine()) != null) {
				String[] parts = text.split(" ");
				Integer[] values = new Integer[parts.length - 1];

				for (int i = 1; i < parts.length; i++) {
					values[i - 1] = Integer.parseInt(parts[i]);
				}
				map.put(parts[0].toCharArray()[0], values);
			}
			dataIS.close();

			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Same line format as loadSetting, but the values after the key are read as x,y pairs.
	 * Example: "b 0 0 5 10" maps 'b' to [(0,0),(5,10)].
	 */
	public Map<Character, Point[]> loadCrashPoint(String fileName) {
		Map<Character, Point[]> map = new HashMap<Character, Point[]>();

		DataInputStream dataIS = null;
		String text = null;
		try {

			dataIS = new DataInputStream(getContext().getAssets().open(
					fileName));

			while ((text = dataIS.readLine()) != null) {
				String[] parts = text.split(" ");
				Point[] points = new Point[(parts.length - 1) / 2];
				int index = 0;
				for (int i = 1; i < parts.length; i += 2) {
					points[index] = new Point(Integer.parseInt(parts[i]),
							Integer.parseInt(parts[i + 1]));
					index++;
				}
				map.put(parts[0].toCharArray()[0], points);
			}
			dataIS.close();

			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * READY shows both ad types, and play hides the banner again.
	 */
	public void ready() {
		status = READY;
		activity.showBanner();
		activity.displayInterstitial();
	}

	public void level() {
		// The level screen is given the current level before it becomes visible.
		levelScreen.setLevel(app.level);
		status = LEVEL;
		
	}

}
