package sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import tiles.MapGame;

public class Bar extends SpriteMatrix
{
    public Bar(GameView gv)
    {
        super(gv);
        	//bitmap
            bm=gv.getBitmap("bar.png");
            //border bitmap
            border=getBorder(gv.getBitmap("bar_border.png"),Color.GREEN);
            //src, dest
            src=new Rect(0,0,bm.getWidth(), bm.getHeight());
            dst=new Rect();
            //wymiary
            wT=48;
            // Size in map cells. draw doubles cells to pixels, so the bar is 96 by 16 px.
            hT=8;
    }
    //aktualizuj
    @Override
    public void update()
    {
        //czas aktualizacji
        if(System.currentTimeMillis()-t> 100)
        {
            	//aktualizuj czas
                t=System.currentTimeMillis();
                //usun z mapy
                remove();
                 // Moves one row down per 100 ms and wraps to row 0 at MapGame.hT. It is removed
                 // before moving and traced after, so the map marks only the current rows. Only
                 // free cells (0) become 1, and only 1s are cleared back.
                 yT++;
                //sprawdz czy nie wychodzi
                if(yT>=MapGame.hT)yT=0;
                //nowa pozycja xT,yT
                //zaznacz na mapie
                trace();
        }
    }
    //rysuj
    @Override
    public void draw(Canvas canvas)
    {
        dst.left=xT*2;dst.top=yT*2;
        dst.right=(xT+wT)*2;dst.bottom=(yT+hT)*2;
        canvas.drawBitmap(bm, src, dst,null);
    }
    //zaznacz na mapie
    @Override
    protected void trace(int i, int j)
    {
            //PUSTE, WOLNE
            if(gv.map.get(i,j)==0)
                    gv.map.set(i,j,1);
    }
    //zaznacz na mapie zajete miejsce
    @Override
    protected void remove(int i, int j)
    {
            //WOLNE
            if(gv.map.get(i,j)==1)
                    gv.map.set(i,j, 0);
    }
}
