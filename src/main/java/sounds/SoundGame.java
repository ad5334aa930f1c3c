package sounds;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds registered under a key at start-up and played by that key.
 */
public class SoundGame {
	private static Map<String, Sound> sounds = new HashMap<String, Sound>();

	public static void INIT(Context context, String key, String assetPath) {
		sounds.put(key, new Sound(context, assetPath));
	}

	public static void PLAY(String key) {
		sounds.get(key).play();
	}
}
