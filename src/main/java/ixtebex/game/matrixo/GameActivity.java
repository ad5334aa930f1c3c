/*
 * Full-screen activity that hosts the GameView, makes the volume keys control the music stream,
 * and sets up a top banner and an interstitial ad using ids from string resources. Key presses on
 * the top screen get default handling; on any other screen except gameplay they return to the top
 * screen; during play they are swallowed. On destroy it removes the view's sensor listener.
 */
package ixtebex.game.matrixo;

import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import cores.CoreGameActivity;

import settings.GameSetting;

public class GameActivity extends CoreGameActivity {
	private GameView gameView;
	public GameSetting setting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this has to stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFlags changes only the bits in the mask, so this call applies full screen only;
		// keeping the screen on is handled by GameView calling setKeepScreenOn.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setting = new GameSetting();
		// The GameView constructor loads saved progress and registers the accelerometer listener
		// that onDestroy later removes.
		gameView = new GameView(this);
		setContentView(gameView);
		String admob_id_banner = getResources().getString(R.string.admob_id_banner);
		String admob_id_interstitial = getResources().getString(R.string.admob_id_interstitial);
		//BANNER ADS
		BannerAdsI(admob_id_banner,Gravity.TOP);
		//INTERSTITIAL ADS		
		InterstitialAds(admob_id_interstitial);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (gameView.getStatus() == GameView.TOP) {
			return super.onKeyDown(keyCode, event);
		} else if (gameView.getStatus() != GameView.PLAYGAME) {
			gameView.showTopScreen();
		}
		return false;

	}

	@Override
	protected void onDestroy() {
		// GameView registered itself for the accelerometer when it was built.
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(gameView);
		super.onDestroy();
	}

}
