/*
 * Draws four buttons along the bottom edge and turns touch positions into joystick state that
 * other code reads from direction, jump and shoot. Left and right sit in 96-pixel columns from the
 * left edge, and jump and shoot in 96-pixel columns from the right edge. A pressed button is drawn
 * 4 pixels higher. touch only sets state and notouch clears it.
 */
package alvavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import sprites.Sprite;

//klasa zawiera opis joystika i jego dzialanie
public class Joytic extends Sprite
{
	//wartosci kierunku ruchu
	public static final byte UP=0;
	public static final byte RIGHT=1;
	public static final byte DOWN=2;
	public static final byte LEFT=3;
	public static final byte NOMOVE=-1;
	
	//kierunek ruchu
	public byte direction=NOMOVE;
	public boolean jump;
	public boolean shoot;

	//ikony
	private Bitmap bmR;
	private Bitmap bmU;
	private Bitmap bmS;

	public Joytic(GameView gv)
	{
		super(gv);
		bm=gv.getBitmap("left.png");
		bmR=gv.getBitmap("right.png");
		bmU=gv.getBitmap("up.png");
		bmS=gv.getBitmap("shoot.png");
	}

	//rysuj
	@Override
	public void draw(Canvas can)
	{
		//lewa strzalka	
		can.save();
		can.translate(48, gv.h-64+16);
			{
			//wyswietl bitmape
				if(direction==LEFT)can.drawBitmap(bm, 0, -4,null);
				else can.drawBitmap(bm, 0, 0,null);
			}
		can.restore();
		//prawa strzalka
		can.save();
		can.translate(48+96, gv.h-64+16);
		{

			if(direction==RIGHT)can.drawBitmap(bmR, 0, -4,null);
			else can.drawBitmap(bmR, 0, 0,null);
		}
		can.restore();
		//skok
		can.save();
		can.translate(gv.w-48, gv.h-64+16);
		{

			if(jump)can.drawBitmap(bmU, 0, -4,null);
			else can.drawBitmap(bmU, 0, 0,null);
		}
		can.restore();
		//strzal
		can.save();
		can.translate(gv.w-48-96, gv.h-64+16);
		{

			if(shoot)can.drawBitmap(bmS, 0, -4,null);
			else can.drawBitmap(bmS, 0, 0,null);
		}
		can.restore();

	}

	//sprawdz dotyk
	public void touch(float x, float y)
	{
		//kolumna dotyku
		int col=((int)(x/96));
		// A touch only sets flags and never resets them. For example, x=100 gives column 1 and
		// RIGHT, while any x of 192 or more leaves direction unchanged.
		switch(col)
		{
		case 0: 
			direction=LEFT; 
			break;
		case 1:  
			direction=RIGHT; 
			break;
		}

		//kolumna liczona od prawej krawedzi
		x=gv.w-x;
		col=((int)(x/96));
		// Measured from the right edge: with w=800, x=750 becomes 50, which is column 0, so jump
		// is set.
		switch(col)
		{
		case 0:  
			jump=true;
			break;
		case 1:
			shoot=true;
			break;

		}

	}
	
	public void notouch(float x, float y)	
	{
		//kolumna dotyku
		int col=((int)(x/120));
		// Release uses 120-pixel columns. Any x below 240 stops movement, and anything else clears
		// both jump and shoot.
		switch(col)
		{
		case 0: 
		case 1: 
			direction=NOMOVE; break;
		default:
			shoot=false;
			jump=false;
			break;
		}
	}
}
