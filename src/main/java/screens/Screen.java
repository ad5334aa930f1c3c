package screens;

import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

import sprites.Sprite;

//klasa ekran, zawiera metode onTouch i zmienna pędzel paint
public class Screen extends Sprite
{
	/**
	 * Shared by all subclasses; each one sets its own font, color and size.
	 */
	protected Paint paint=new Paint();
	
	public Screen(GameView gv)
	{
		super(gv);
	}
	
	//klik 
	 public void onTouch(MotionEvent ev){}
}
