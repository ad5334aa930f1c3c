/*
 * Invisible worm spawner in sprite slot 0. Every 5000 ms, once the player is past cell 256, it
 * drops an awake Worm 16 cells above the top, at a random column from 128 cells left to 112 cells
 * right of the player, if that column is on the map.
 */
package sprites;

import android.graphics.Canvas;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import tiles.MapGame;

public class WormHome extends SpriteMatrix {
    private Random random = new Random();



    public WormHome(GameView gv) {
        super(gv);
        gv.sprites[0] = this;
        this.dt = 5000;
    }



    @Override
    public void trace() {

    }

    @Override
    public void draw(Canvas c) {

    }

    @Override
    public void update() {
        if (System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            if(gv.player.xT > 256) {
                xT = gv.player.xT +(( random.nextInt(16)-8)*MapGame.xStep);
                if(xT < MapGame.wT && xT >= 0) {
                    yT = -16;
                    new Worm(gv,xT,yT).sleep = false;
                }
            }
        }
    }


}
