/*
 * Title screen. The constructor builds a MapGame from maps/top.txt. Each draw paints that map's
 * bitmap, then the shared gv.player, then a large centred title. Releasing a touch calls
 * gv.level().
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

import tiles.MapGame;

//top
public class TopScreen extends Screen
{
    private MapGame map;
    public TopScreen(GameView gv)
    {
        super(gv);
        //ustaw czcionke
        paint.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
        //utworz mape
        map=new MapGame(gv);
        //wczytaj mape z pliku
        map.load("maps/top.txt");
        paint.setColor(Color.WHITE);
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
    }
    @Override
    public void draw(Canvas can)
    {
        //wyswietl mape
        can.drawBitmap(map.bm, 0,0,null);
        //wyswietl postac
        gv.player.draw(can);
        //wyswietl tytul
        can.drawText("MATRIXO",gv.w/2, gv.h/2, paint);
    }
    //zdarzenie
      @Override
      public void onTouch(MotionEvent ev)
      {
        // Only ACTION_UP is handled, so pressing and dragging does nothing until the finger lifts.
        if(ev.getAction()==MotionEvent.ACTION_UP)
        {
              gv.level();
        }
      }

}
