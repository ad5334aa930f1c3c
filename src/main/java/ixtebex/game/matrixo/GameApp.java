/*
 * Application object that holds the player's progress for all screens: unlocked level, current
 * level, score, coin, moveLevel and gun ownership. onCreate registers named sound assets with
 * SoundGame. load opens private preferences named after the package and fills the fields. save
 * writes them back through that handle, so load must run before the first save.
 */
package ixtebex.game.matrixo;

import android.app.Application;
import android.content.SharedPreferences;

import sounds.SoundGame;

public class GameApp extends Application {
	public static final boolean MAKE = false;
	public int unlock_level,level,score,coin;
	public int moveLevel;
	public boolean haveGun;
	private SharedPreferences prefs = null;
	public GameApp() {
		super();
		moveLevel =1;
		haveGun = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		 SoundGame.INIT(this,"hit", "sounds/hit.mp3");
		 SoundGame.INIT(this,"hud", "sounds/hud.mp3");
		 SoundGame.INIT(this,"jump", "sounds/jump.wav");
		 SoundGame.INIT(this,"crashmap", "sounds/crashmap.wav");
		 SoundGame.INIT(this,"waterfall", "sounds/water_fall.mp3");
		 SoundGame.INIT(this,"bonus", "sounds/bonus.wav");
		 SoundGame.INIT(this,"shoot", "sounds/shoot.wav");
		 SoundGame.INIT(this,"wall_break", "sounds/wall_break.wav");
		 SoundGame.INIT(this,"grounding", "sounds/grounding.mp3");
		 SoundGame.INIT(this,"fail", "sounds/fail.mp3");
		 SoundGame.INIT(this,"win", "sounds/win.wav");
		 SoundGame.INIT(this,"door", "sounds/door.wav");
		 SoundGame.INIT(this,"frog", "sounds/frog.mp3");
	}
	public void save(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("unlock_level", unlock_level);
		editor.putInt("score", score);
		editor.putInt("coin", coin);
		editor.putInt("moveLevel", moveLevel);
		editor.putBoolean("haveGun", haveGun);
		// commit writes synchronously on the calling thread. The current level is not saved; load
		// sets it again from unlock_level.
		editor.commit();
	}
	public void load(){
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
       // The current level starts at the highest unlocked level, which is 0 on a fresh install.
       level=unlock_level = prefs.getInt("unlock_level", 0);
       score = prefs.getInt("score", 0);
       // The fallback for coin is the field's current value, which is 0 unless it was set before
       // load.
       coin = prefs.getInt("coin", coin);
       moveLevel = prefs.getInt("moveLevel",1);
       haveGun = prefs.getBoolean("haveGun",false);
	}
}
