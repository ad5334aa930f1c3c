/*
 * Lose screen that shows one of six fixed messages, chosen at random and centred in white. A
 * touch-down calls gv.ready() and then picks a new message, so the next visit may read
 * differently.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

//przegrana
public class LoseScreen extends Screen
{
    private String text;
    private String arr[]=
                {
                        "i'm so sorry!",
                        "SORRY!",
                        "YOU FAILED",
                        "please DON'T FAIL",
                        "sorry you didn't pass level",
                        "don't angry",
                        
                        
                };
    public LoseScreen(GameView gv)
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
                //rysuj napis
        can.drawText(text, gv.w/2, gv.h/2, paint);
    }
    //klik
    @Override
    public void onTouch(MotionEvent ev)
    {
        if(ev.getAction()==MotionEvent.ACTION_DOWN)
        {
                //play ready screen
                gv.ready();
                // The message is picked after gv.ready(), so it is ready for the following visit;
                // the same message can come up again.
                randomText();
        }
                
    }
    private void randomText()
        {
                Random rd=new Random();
                // nextInt(arr.length) returns 0 to 5 here, since the trailing commas in the array
                // add no entries.
                text=arr[rd.nextInt(arr.length)];
        }

}
