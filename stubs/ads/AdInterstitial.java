/*
 * Stand-in for an ad network's interstitial: the ad network is not rebuilt here. show() puts up a
 * short Toast in place of a full-screen ad.
 */
package ads;

import android.content.Context;
import android.widget.Toast;

public class AdInterstitial {
	private final Context context;
	private final String adUnitId;

	public AdInterstitial(Context context, String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	public void show() {
		Toast.makeText(context, "AD " + adUnitId, Toast.LENGTH_SHORT).show();
	}
}
