/*
 * Ready screen: clears to black and shows the current gv.app.level centred in white. A touch-down
 * calls gv.play().
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

//ekran gotowosci
public class ReadyScreen extends Screen
{
	public ReadyScreen(GameView gv)
	{
		super(gv);
		//ustaw czcionke
		paint.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		paint.setTextSize(16);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}
	//rysuj ekran gotowosci
	@Override
	public void draw(Canvas can)
	{
		can.drawColor(Color.BLACK);
		//wyswietl napis
		can.drawText("statge "+gv.app.level, gv.w/2, gv.h/2, paint);
	}
	//klik
    @Override
    public void onTouch(MotionEvent ev)
    {
        // Reacts on press rather than release, so the first finger down starts play.
        if(ev.getAction()==MotionEvent.ACTION_DOWN)
        {
            gv.play();
        }
    }
}
