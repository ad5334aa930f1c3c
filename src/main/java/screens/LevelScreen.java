/*
 * Level selection screen: shows one level number between two arrows. The number is drawn gray with
 * a lock icon while it is above gv.app.unlock_level. Taps on the outer quarters step the number
 * down or up. A tap in the middle on an unlocked level copies it into gv.app.level and calls
 * gv.ready(). The number starts from gv.app.level when the screen is built.
 */
package screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import ixtebex.game.matrixo.GameView;

//ekran wyboru stage
public class LevelScreen extends Screen
{
    private Paint paint=new Paint();
    private Paint paLen=new Paint();
    private int level;
    private Bitmap bmLock;
    private Bitmap bmNext;
    private Bitmap bmBack;

    public LevelScreen(GameView gv)
    {
        super(gv);
        paLen.setTextSize(32);
        paLen.setTextAlign(Paint.Align.CENTER);
                //pobierz bitmape
        bmLock=gv.getBitmap("lock.png");
        bmNext=gv.getBitmap("right.png");
        bmBack=gv.getBitmap("left.png");

                //przygotuj src
        src=new Rect(0,0,(int)w,(int)h);

                //numer stage
        level=gv.app.level;
        // load has an empty body, so this call and the one in setLevel change nothing.
        load();
        //inicjalizuj obiekt paint
        paint.setColor(Color.GREEN);
                //ustaw czcionke
        paint.setTypeface(
                        Typeface.createFromAsset(gv.getContext().getAssets(),"fonts/Fipps-Regular.otf"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(32);

                //prostikont dest
        dst=new Rect();
    }
    public void load()
    {
    }
    //funkcja rysuje wybor stage
    @Override
    public void draw(Canvas can)
    {
        can.drawColor(Color.BLACK);
        //sprawdzaj czy mapa jest zablokowany
        if(level>gv.app.unlock_level)
        {
                //mapa zablokowana
            paint.setColor(Color.GRAY);
                //wyswietl ikonke
            can.drawBitmap(bmLock, gv.w/2+100,gv.h/2-32,null);
        }
        else 
        {
                //mapa odblokowana
            paint.setColor(Color.GREEN);
        }
                //wyswietl numer stage
        can.drawText("level "+level, gv.w/2, gv.h/2+16, paint);

                //wyswietl strzalka
        can.drawBitmap(bmNext, gv.w-128-8,gv.h/2-8,null);
        can.drawBitmap(bmBack, 128-8,gv.h/2-8,null);
    }
    //ustaw stage
    public void setLevel(int level)
    {
        // Only the lower bound is enforced, so -1 becomes 0. The number can go past unlock_level,
        // and draw then shows it locked.
        this.level=level<0?0:level;
        load();
    }
    //klik na stage
    @Override
    public void onTouch(MotionEvent ev)
    {
        if(ev.getAction()==MotionEvent.ACTION_UP)
        {
            float x=ev.getX();
            // Splits the width into four columns. With GameView.width 800, x=150 gives column 0
            // (previous level), x=650 gives column 3 (next level), and columns 1 and 2 try to
            // start the shown level.
            int col=((int)(x/(GameView.width/4)));
            switch(col)
            {
            case 0://strzallewa
                setLevel(level-1);
                break;
            case 3://strzal prawa
                setLevel(level+1);
                break;
            default://srodek
                if(level<=gv.app.unlock_level)
                {
                        //wczytaj stage
                    gv.app.level=level;
                        gv.ready();
                }
            }
        }
    }
}
