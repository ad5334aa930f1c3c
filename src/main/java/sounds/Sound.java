package sounds;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

/**
 * One sound loaded from an asset into a SoundPool shared by all sounds.
 */
public class Sound {
	private static SoundPool pool;
	private int soundId;

	public Sound(Context context, String assetPath) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
			soundId = pool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void play() {
		pool.play(soundId, 1, 1, 0, 0, 1);
	}
}
