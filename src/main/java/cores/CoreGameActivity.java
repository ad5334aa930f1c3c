package cores;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdBanner;
import ads.AdInterstitial;

/**
 * Base activity with the ad calls of the game: a banner over the content and an interstitial.
 */
public class CoreGameActivity extends Activity {
	private AdBanner banner;
	private AdInterstitial interstitial;

	/**
	 * Puts the banner over the content at the given gravity, shown from the start.
	 */
	public void BannerAdsI(String adUnitId, int gravity) {
		banner = new AdBanner(this, adUnitId);
		addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
	}

	public void InterstitialAds(String adUnitId) {
		interstitial = new AdInterstitial(this, adUnitId);
	}

	public void showBanner() {
		runOnUiThread(() -> banner.setVisibility(View.VISIBLE));
	}

	public void hideBanner() {
		runOnUiThread(() -> banner.setVisibility(View.GONE));
	}

	public void displayInterstitial() {
		runOnUiThread(() -> interstitial.show());
	}
}
