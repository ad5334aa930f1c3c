/*
 * Win screen showing one of eight random messages. A touch-down advances the level and calls
 * gv.ready().
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

public class WinScreen extends Screen
{
	private String text;
	private String arr[]=
		{
			"WELL DONE",
			"Good for you",
			"Congratulations",
			"Good job",
			"Way to go",
			"Bravo!",
			"Let’s hear it for you",
			"Hats off to you",			
			
		};
	public WinScreen(GameView gv)
	{
		super(gv);
		
		//ekran z napisem
		//ustaw czcionke
		paint.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(18);
		paint.setTextAlign(Paint.Align.CENTER);
		randomText();
	}
	
	//rysuj
	@Override
	public void draw(Canvas can)
	{
		can.drawText(text, gv.w/2, gv.h/2, paint);
	}
	
	//klik
    @Override
    public void onTouch(MotionEvent ev)
    {
    	// The level is raised by one but capped at gv.app.unlock_level. With level 3 and
    	// unlock_level 3, it goes to 4 and back to 3, so the same level is played again.
    	if(ev.getAction()==MotionEvent.ACTION_DOWN)
    	{
    		//nastepny stage
    		gv.app.level++;
    		//ograniczenie
    		if(gv.app.level>gv.app.unlock_level) 
    			gv.app.level=gv.app.unlock_level;
    		//play ready screen
				gv.ready();
				// Picks new text for the next win.
				randomText();
    	}
    }
	
	private void randomText()
	{
		Random rd=new Random();
        text=arr[rd.nextInt(arr.length)];
	}
	
}
