/*
 * Stand-in for an ad network's banner view: the ad network is not rebuilt here. It shows a plain
 * bar with the word "AD" and loads nothing.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context, String adUnitId) {
		super(context);
		setText("AD");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setGravity(Gravity.CENTER);
	}
}
