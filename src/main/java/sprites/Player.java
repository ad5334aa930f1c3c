/*
 * Drives the controllable hero: update reads the joystick, moves in map units, applies gravity and
 * resolves contact with walls, ceilings, enemies and coins, and draw renders at twice the map
 * scale. Map reads go through crashMap, where a positive value is a solid tile and a negative
 * value is the negated slot of a sprite in gv.sprites. Picking up the footer (type 100) or gun
 * (type 101) changes gv.app.moveLevel or gv.app.haveGun and paints overlays into the first four
 * frame bitmaps. destroy undoes both, and reset restores state for another life.
 */
package sprites;

import alvavik.Joytic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import ixtebex.game.matrixo.GameView;

import java.util.Random;

import sounds.SoundGame;

import tiles.MapGame;

public class Player extends SpriteMatrix {
	/**
	 * While true, crashMap and crashMapUp report no contact.
	 */
	private boolean destroyed;
	private boolean canJump = false;
	public boolean canShoot = true;
	private boolean attack;// set when the player lands on the enemy from above

	public Player(GameView gv) {
		super(gv);
		bms = new Bitmap[6];
		for (int i = 0; i < bms.length; i++) {
			// Frames are mutable ARGB copies so clearBitmaps and updateBitmapOne can erase them
			// and draw into them.
			bms[i] = gv.getBitmap("player" + i + ".png").copy(Bitmap.Config.ARGB_8888, true);
		}
		bm = bms[0];
		// Every collision test adds these offset points to xT and yT.
		border = getBorder(gv.getBitmap("player.png"), Color.GREEN);
		wT = 16;
		hT = 16;
		xT = 200;
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("player.txt");
		// frames holds indices into bms for the current animation. Settings key 'M' is used while
		// walking, 'N' while idle and 'D' after destroy.
		frames = maps.get('M');
	}

	/**
	 * draw on Canvas
	 * 
	 * @param c
	 */
	@Override
	public void draw(Canvas c) {
		// Map units are doubled into screen pixels, so the 16 by 16 box draws as 32 by 32.
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = dst.left + dst.width() / 2;
		float yc = dst.top + dst.height() / 2;
		// A negative x scale around the box centre mirrors the sprite; flip is set while moving
		// left.
		if (flip) {
			c.save();
			c.scale(-1, 1, x, yc);
			c.drawBitmap(bm, src, dst, null);
			c.restore();
		} else
			c.drawBitmap(bm, src, dst, null);

		// Advances one frame every dt milliseconds (50 while alive, 200 after destroy) and wraps
		// to the first.
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}
	}

	/**
	 * Holds yT from before this update so crashEnemy and crashEnemyNormal can tell whether the
	 * player came from above.
	 */
	private int yTo;//yT old
	/**
	 * Negative map value of the last enemy cell hit, set by crashEnemy and read by setEnemyAction.
	 */
	private int vEne;
	@Override
	public void update() {
		yTo = yT;
		// Runs the step moveLevel times, so after the footer pickup (moveLevel 2) the player
		// covers two units per update.
		for (int i = 0; i < gv.app.moveLevel; i++) {
			switch (gv.joytic.direction) {
			case Joytic.NOMOVE:
				frames = maps.get('N');
				break;
			case Joytic.RIGHT:
				flip = false;
				xT++;
				frames = maps.get('M');
				// Backing out also lifts one unit per overlap, so the next step starts higher and
				// can clear a low rise.
				while (crashMap()) {
					xT--;
					yT--;
				}
				break;
			case Joytic.LEFT:
				flip = true;
				xT--;
				frames = maps.get('M');
				while (crashMap()) {
					xT++;
					yT--;
				}
				break;
			default:
				break;
			}
		}

		// canJump is only true if the previous update ended in a landing. From vy -10.5 with
		// gravity 0.4 the player rises for 26 updates, about 133 screen pixels.
		if (gv.joytic.jump) {// jump
			if (canJump) {
				SoundGame.PLAY("jump");
				canJump = false;
				vy = -10.5f;
			}
		}

		if (gv.joytic.shoot) {
			if (gv.app.haveGun) {
				if (canShoot) {
					SoundGame.PLAY("shoot");
					canShoot = false;
					new Bullet(gv, xT, yT, flip);
					// tshoot counts down once per update, and canShoot returns once it drops below
					// zero, about 50 updates after a shot.
					tshoot = 50;
				}
			}
		}
		tshoot--;
		if (tshoot < 0) {
			canShoot = true;
		}

		// y is in screen pixels and yT is y halved and truncated, so a y of 101 gives a yT of 50.
		vy += 0.4f;
		y = y + vy;
		yT = (int) (y / 2);
		boolean crash;
		// Falling or resting: push up out of the floor, snap y to the landed row and allow a jump.
		if (!(vy < 0)) {
			canJump = false;

			crash = false;
			while (crashMap()) {
				yT--;
				crash = true;
			}
			if (crash) {
				// Standing still only builds vy to 0.4 before each snap, so the sound plays just
				// for a real fall.
				if (vy > 1.2f)
					SoundGame.PLAY("grounding");
				y = yT * 2;
				vy = 0;
				canJump = true;
			}

			// Below the map's height the player has fallen out and dies.
			if (yT > MapGame.hT)
				destroy(null);

		} else {
			// Rising: crashMapUp pushes down out of a ceiling, possibly breaking it, and cancels
			// upward speed.
			crash = false;
			while (crashMapUp()) {
				++yT;
				crash = true;
			}
			if (crash) {
				y = yT * 2;
				vy = 0;
			}
		}

		crash = false;
		// From above, the player is lifted until clear of the enemy. From the side or below, the
		// loop stops on the first hit.
		while (crashEnemy()) {
			crash = true;
			if(!attack) break;
			yT--;
		}
		if (crash) {
			setEnemyAction();
			y = yT * 2;
			vy = -4;//player bounces when touching an enemy
			// vy is -4, so the rising branch runs next and canJump stays false until a real
			// landing.
			canJump = false;
		}
		// check if player take coin
		crashCoin();
	}

	/**
	 * A negative bonus value is a negated coin slot in gv.sprites; the break counts at most one
	 * coin per update.
	 */
	private void crashCoin() {
		for (Point p : border) {
			int v = gv.map.getBonus(xT + p.x, yT + p.y);
			if (v < 0) {
				SoundGame.PLAY("bonus");
				gv.sprites[-v].destroy(null);
				gv.app.coin++;
				break;
			}
		}
	}

	/**
	 * Uses vEne from the last crashEnemy. Type 2 kills the player from any side. Types 100 and 101
	 * are the footer and gun pickups. A cell whose slot is empty only bounces the player.
	 */
	private void setEnemyAction() {
		SpriteMatrix spr = gv.sprites[-vEne];
		if (spr == null) return;
		switch (spr.type) {
		// A type 1 enemy that is not moving is destroyed on any contact; a moving one goes through
		// the from-above rule in crashEnemyNormal.
		case 1:
			if(spr.move == Joytic.NOMOVE) spr.destroy(this);
			else crashEnemyNormal(vEne);
			break;
		case 2:
			destroy(null);
			break;
		case 100://player footer
			SoundGame.PLAY("bonus");
			gv.app.moveLevel = 2;
			spr.destroy(null);
			updateBitmap("player_footer");
			break;
		case 101://player gun
			SoundGame.PLAY("bonus");
			gv.app.haveGun = true;
			spr.destroy(null);
			updateBitmapGun();
			break;
		default:
			crashEnemyNormal(vEne);
			break;
		}
	}
	
	@Override
	protected boolean crashMap() {
		// Any positive tile blocks. Tile 'a' also calls gv.win before the hit is reported.
		if (!destroyed)
			for (Point p : border) {
				int v = crashMap(xT + p.x, yT + p.y);
				if (v > 0) {
					switch (v) {
					case 'a':
						SoundGame.PLAY("door");
						gv.win();
						break;
					}
					return true;
				}
			}
		return false;
	}

	/**
	 * crash with map while moving up, breaking the hit tile
	 * @return
	 */
	protected boolean crashMapUp() {
		// Same contact test as crashMap, but every hit plays a sound and tiles 'I', 'J' and 'M'
		// are removed through destroyTile.
		if (!destroyed)
			for (Point p : border) {
				int v = crashMap(xT + p.x, yT + p.y);
				if (v > 0) {
					SoundGame.PLAY("wall_break");
					switch (v) {
					case 'I':
						// Dividing by xStep and yStep turns the touched point into its tile column
						// and row.
						int xTT = (xT + p.x) / MapGame.xStep;
						int yTT = (yT + p.y) / MapGame.yStep;
						gv.map.destroyTile(xTT, yTT, new int[] { 0xff732100,
								0xffffd67b, 0xffad5a29 });
						break;
					case 'J':
						xTT = (xT + p.x) / MapGame.xStep;
						yTT = (yT + p.y) / MapGame.yStep;
						gv.map.destroyTile(xTT, yTT, new int[] { 0xff008088 });
						break;
					case 'M':
						xTT = (xT + p.x) / MapGame.xStep;
						yTT = (yT + p.y) / MapGame.yStep;
						gv.map.destroyTile(xTT, yTT, new int[] { 0xffe57a1a,
								0xffffa540, 0xff683508 });

						Random rd = new Random();
						// An 'M' tile releases an item: footer or gun at random when the player
						// has neither, a gun when moveLevel is above 1, otherwise a footer.
						if (gv.app.moveLevel <= 1 && !gv.app.haveGun) {
							if (rd.nextBoolean())
								new PlayerFooter(gv, xTT * MapGame.xStep, yTT
										* MapGame.yStep);
							else
								new PlayerGun(gv, xTT * MapGame.xStep, yTT
										* MapGame.yStep);
						} else if (gv.app.moveLevel > 1) {
							new PlayerGun(gv, xTT * MapGame.xStep, yTT
									* MapGame.yStep);
						} else {
							new PlayerFooter(gv, xTT * MapGame.xStep, yTT
									* MapGame.yStep);
						}
						break;
					}
					return true;
				}
			}
		return false;
	}

	protected boolean crashEnemy() {
		for (Point p : border) {
			int v = crashMap(xT + p.x, yT + p.y);
			if (v < 0){
				vEne = v;
				//check if attack or not attack
				SpriteMatrix spr = gv.sprites[-v];
				// Smaller y is higher, so attack means the player's top row before this update was
				// above the enemy's.
				if(spr !=null && yTo < spr.yT){
					attack = true;
				}else{
					attack = false;
				}
				return true;
				}
		}
		return false;
	}

	/**
	 * when attack normal enemy
	 * @param v
	 * @return
	 */
	private boolean crashEnemyNormal(int v) {	
		boolean crash = false;
		SpriteMatrix spr = gv.sprites[-v];
		// From above, a type 1 enemy is stopped and any other type is destroyed with the player as
		// cause. Otherwise the player dies.
		if (yTo < spr.yT) {
			canJump = false;
			crash = true;
			switch(spr.type){
			case 1:
				spr.stop();
				break;
			default:
				spr.destroy(this);
				break;
			}
		} else {
			destroy(gv.sprites[-v]);
		}
		return crash;
	}
	
	@Override
	public void destroy(SpriteMatrix spr) {
		// The death frames play at 200 ms each. Any footer or gun falls away as an UpDownDie
		// before the hero frames are repainted plain and gv.lose is called.
		destroyed = true;
		SoundGame.PLAY("hud");
		frames = maps.get('D');
		iframe = 0;
		bm = bms[frames[iframe]];
		dt = 200;
		if(gv.app.moveLevel > 1){
			gv.app.moveLevel = 1;			
			new UpDownDie(this, "player_footer0.png");
		}
		if(gv.app.haveGun){
			gv.app.haveGun = false;			
			new UpDownDie(this, "gun0.png");
		}
		clearBitmaps();
		updateBitmap("player");
		gv.lose();
	}

	public void reset() {
		destroyed = false;
		// Position comes from the current xT and yT, so they must be set before the call.
		x = xT * 2;
		y = yT * 2;		
		gv.joytic.direction = Joytic.NOMOVE;
		move = Joytic.NOMOVE;
		gv.joytic.jump = false;
		canJump = false;
		canShoot = true;		
		vy = 0;
		dt = 50;
		// Overlays are repainted only when the app still records the footer or gun.
		if(gv.app.moveLevel > 1) updateBitmap("player_footer");
		if(gv.app.haveGun) updateBitmapGun();
	}

	@Override
	public void trace() {
		for (int i = 0; i < border.length; i++) {
			// Player cells are marked 100 in the map; remove clears them back to 0.
			gv.map.set(xT + border[i].x, yT + border[i].y, 100);
		}
	}

	@Override
	public void remove() {
		for (int i = 0; i < border.length; i++) {
			gv.map.set(xT + border[i].x, yT + border[i].y, 0);
		}
	}

	private void clearBitmaps(){
		// Only the first four of the six frames are erased, matching the four that updateBitmap
		// repaints.
		for (int i = 0; i < 4; i++) {
			bms[i].eraseColor(0);
		}
	}
	
	private void updateBitmap(String name) {
		for (int i = 0; i < 4; i++) {
			updateBitmapOne(i,  name + i);			
		}
	}
	
	private void updateBitmapOne(int i, String name){
		Canvas c = new Canvas(bms[i]);
		Bitmap bmTmp = gv.getBitmap(name + ".png");
		c.drawBitmap(bmTmp, 0, 0, null);
	}
	
	private void updateBitmapGun() {
		for (int i = 0; i < 4; i++) {
			// The same gun image is drawn over each of the four frames, on top of their current
			// content.
			updateBitmapOne(i, "player_gun");			
		}
	}

	private int tshoot;
}
