/*
 * Plays the level maps through the real GameView, mostly by pressing the joystick regions and
 * calling update a fixed number of times or until a condition holds. Sprites live in gv.sprites,
 * and a sprite's id is the negative of its slot, so gv.sprites[-id] shows whether a sprite was
 * kept, replaced or removed. The player is moved by writing its fields through place, which sets
 * yT and y together and clears vertical speed, so the next update starts from rest. Distances are
 * in map pixels, 16 to a tile.
 */
package ixtebex.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import alvavik.Joytic;

import sprites.BossCrab;
import sprites.BossCrabBullet;
import sprites.Bullet;
import sprites.Cactus;
import sprites.DieDisplay;
import sprites.Enemy;
import sprites.EnemyDie;
import sprites.PlayerFooter;
import sprites.PlayerGun;
import sprites.RedTur;
import sprites.SpriteMatrix;
import sprites.Turtle;
import sprites.TurtleDie;
import sprites.UpDownDie;
import sprites.Worm;

/**
 * Play itself: the joystick, blocks, pickups, coins and enemies, on the shipped maps.
 */
public class GameplayTest extends GameTestBase {
	/**
	 * Screen x positions of the walk-right, walk-left, fire and jump regions, all pressed at y 400
	 * on the 800 by 480 display.
	 */
	static final float RIGHT = 200, LEFT = 50, FIRE = 600, JUMP = 750, Y = 400;

	private void play(int level) {
		gv.app.level = level;
		gv.play();
	}

	@SuppressWarnings("unchecked")
	private <T extends SpriteMatrix> T find(Class<T> kind) {
		// Matches the exact class, so subclass instances are skipped; empty slots are null.
		for (SpriteMatrix s : gv.sprites)
			if (s != null && s.getClass() == kind)
				return (T) s;
		return null;
	}

	/** Puts the player's top-left cell at (xT, yT), at rest. */
	private void place(int xT, int yT) {
		gv.player.xT = xT;
		gv.player.yT = yT;
		// y is kept at twice yT, the same pairing the fallers case uses.
		gv.player.y = yT * 2;
		gv.player.vy = 0;
	}

	@Test
	public void joystickWalksJumpsAndShoots() {
		play(0);
		updates(2);
		int x = gv.player.xT;
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updates(10);
		// One pixel per update at walk speed 1: ten updates move ten pixels.
		assertEquals(x + 10, gv.player.xT);
		touch(MotionEvent.ACTION_UP, RIGHT, Y);
		updates(5);
		// Releasing stops the walk at once, with no drift.
		assertEquals(x + 10, gv.player.xT);
		touch(MotionEvent.ACTION_DOWN, LEFT, Y);
		updates(4);
		touch(MotionEvent.ACTION_UP, LEFT, Y);
		// Four updates to the left take back four of the ten: x + 6.
		assertEquals(x + 6, gv.player.xT);

		gv.app.moveLevel = 2;
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updates(5);
		touch(MotionEvent.ACTION_UP, RIGHT, Y);
		// At walk speed 2, five updates add ten pixels, from x + 6 to x + 16.
		assertEquals("footer doubles the walk", x + 16, gv.player.xT);

		touch(MotionEvent.ACTION_DOWN, JUMP, Y);
		updatesUntil(4, () -> gv.player.vy < 0); // a jump needs a landing in the update before
		assertTrue(gv.player.vy < -9);
		updates(3);
		float vy = gv.player.vy;
		gv.update();
		// Gravity adds 0.4 per update, and holding jump in the air gives no second lift.
		assertEquals("no jump in the air", vy + 0.4f, gv.player.vy, 0.001f);
		touch(MotionEvent.ACTION_UP, JUMP, Y);
		// vy returns to 0 on landing.
		updatesUntil(100, () -> gv.player.vy == 0);

		// two fingers: lifting the second (jump) keeps the first (walk)
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		// The second finger, pointer index 1, presses jump while the first holds walk right.
		second(MotionEvent.ACTION_POINTER_DOWN, RIGHT, Y, JUMP, Y);
		assertTrue(gv.joytic.jump);
		second(MotionEvent.ACTION_POINTER_UP, RIGHT, Y, JUMP, Y);
		assertFalse(gv.joytic.jump);
		assertEquals(Joytic.RIGHT, gv.joytic.direction);
		touch(MotionEvent.ACTION_UP, RIGHT, Y);
		assertEquals(Joytic.NOMOVE, gv.joytic.direction);

		touch(MotionEvent.ACTION_DOWN, FIRE, Y);
		updates(3);
		assertNull("no gun, no bullet", find(Bullet.class));
		gv.app.haveGun = true;
		Set<Bullet> shot = new HashSet<>();
		// Collects each distinct bullet seen over 30 updates; only one may exist until it is gone.
		for (int i = 0; i < 30; i++) {
			gv.update();
			if (find(Bullet.class) != null)
				shot.add(find(Bullet.class));
		}
		assertEquals("one bullet while the first flies", 1, shot.size());
		Bullet first = shot.iterator().next();
		// destroy(null) clears the first bullet so the held fire button can shoot again.
		first.destroy(null);
		gv.update();
		Bullet second = find(Bullet.class);
		assertTrue("shoots again once the first is gone", second != null && second != first);
		touch(MotionEvent.ACTION_UP, FIRE, Y);
		second.destroy(null);
	}

	@Test
	public void jumpsBreakBricksAndBlocksDropPickups() {
		play(0);
		assertEquals('I', gv.map.get(8 * 16, 4 * 16));
		jumpUnder(8);
		assertEquals('J', gv.map.get(10 * 16, 4 * 16));
		jumpUnder(10);

		// The block at column 12 gives whichever of footer and gun is not held yet, so holding the
		// gun makes it drop the footer.
		gv.app.haveGun = true; // the footer is the one not held yet
		jumpUnder(12);
		PlayerFooter footer = find(PlayerFooter.class);
		// Waits for the footer to come to rest on row 7, then steps onto it.
		updatesUntil(100, () -> footer.vy == 0 && footer.yT == 7 * 16);
		place(footer.xT, footer.yT);
		gv.update();
		assertEquals(2, gv.app.moveLevel);
		// Picking it up raises moveLevel to 2 and empties its slot.
		assertNull(gv.sprites[-footer.id]);

		gv.app.haveGun = false; // with the footer held, the gun drops
		jumpUnder(18);
		PlayerGun gun = find(PlayerGun.class);
		// The gun can be picked up once it stops moving.
		updatesUntil(100, () -> gun.move == Joytic.NOMOVE);
		place(gun.xT, gun.yT);
		gv.update();
		assertTrue(gv.app.haveGun);
		assertNull(gv.sprites[-gun.id]);
	}

	/** Jumps from below into the block at (column, 4), then steps away from what it drops. */
	private void jumpUnder(int column) {
		place(column * 16, 7 * 16);
		touch(MotionEvent.ACTION_DOWN, JUMP, Y);
		// Samples the block's centre until the hit from below empties it, at most 20 updates.
		updatesUntil(20, () -> gv.map.get(column * 16 + 8, 4 * 16 + 8) == 0);
		touch(MotionEvent.ACTION_UP, JUMP, Y);
		assertEquals("broken from below", 0, gv.map.get(column * 16 + 8, 4 * 16 + 8));
		// Back to column 3, clear of what the block dropped.
		place(3 * 16, 7 * 16);
	}

	@Test
	public void walkingOverACoinCountsItAndRemovesIt() {
		play(0);
		int coins = gv.app.coin;
		// getBonus gives the coin's slot negated, so slot = -value.
		int slot = -gv.map.getBonus(5 * 16, 7 * 16);
		assertTrue(gv.sprites[slot] instanceof sprites.Coin);
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updates(20);
		assertEquals(coins + 1, gv.app.coin);
		assertNull(gv.sprites[slot]);
		// Taking the coin empties both the sprite slot and the map's bonus entry.
		assertEquals(0, gv.map.getBonus(5 * 16, 7 * 16));
		updates(5);
		assertEquals("taken once", coins + 1, gv.app.coin);
	}

	@Test
	public void stompingKillsTouchingFromTheSideLoses() {
		play(0);
		Enemy enemy = find(Enemy.class);
		int slot = -enemy.id;
		// 24 pixels above, one and a half tiles, so the player falls onto the sprite.
		place(enemy.xT, enemy.yT - 24);
		updatesUntil(40, () -> gv.sprites[slot] != enemy);
		// A stomped enemy's slot is taken by an EnemyDie, and play goes on.
		assertTrue(gv.sprites[slot] instanceof EnemyDie);
		assertEquals(GameView.PLAYGAME, gv.getStatus());

		Turtle turtle = find(Turtle.class);
		int tslot = -turtle.id;
		place(turtle.xT, turtle.yT - 24);
		updatesUntil(40, () -> gv.sprites[tslot] != turtle);
		TurtleDie shell = (TurtleDie) gv.sprites[tslot];
		assertEquals("a stomped turtle is a still shell", Joytic.NOMOVE, shell.move);
		// 17 pixels to the left: the player's 16-pixel width plus one, so the next walk step
		// touches the shell.
		place(shell.xT - 17, shell.yT);
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updatesUntil(10, () -> shell.move != Joytic.NOMOVE);
		assertEquals("kicked away to the right", Joytic.RIGHT, shell.move);
		assertEquals(GameView.PLAYGAME, gv.getStatus());
		touch(MotionEvent.ACTION_UP, RIGHT, Y);

		play(0);
		Enemy other = find(Enemy.class);
		// 18 pixels to the left, walking into it from the side, which ends in LOSE.
		place(other.xT - 18, other.yT);
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updatesUntil(10, () -> gv.getStatus() != GameView.PLAYGAME);
		assertEquals(GameView.LOSE, gv.getStatus());
	}

	@Test
	public void aStaleEnemyCellIsTouchedWithoutACrash() {
		play(0);
		updates(2);
		// Writes the negative value -150 into the 16 rows just right of the player; walking into
		// it must leave play running.
		for (int y = 0; y < 16; y++)
			gv.map.set(gv.player.xT + 17, gv.player.yT + y, -150);
		touch(MotionEvent.ACTION_DOWN, RIGHT, Y);
		updates(3);
		assertEquals(GameView.PLAYGAME, gv.getStatus());
	}

	@Test
	public void fallersFallAsFastWhenDrawnBetweenUpdates() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		play(1);
		SpriteMatrix[] fallers = { find(Cactus.class), null, null };
		play(2);
		fallers[1] = find(RedTur.class);
		fallers[2] = find(BossCrab.class);
		for (SpriteMatrix s : fallers) {
			// Each faller is taken off its cell, woken and put at rest at yT 40 with y 80.
			s.remove();
			s.sleep = false;
			s.yT = 40;
			s.y = 80;
			s.vy = 0;
			s.draw(canvas);
			s.update();
			// Drawing between updates adds no fall of its own: one update from rest leaves yT at
			// 40.
			assertEquals(s.getClass().getSimpleName(), 40, s.yT);
		}
	}

	@Test
	public void hazardsLoseFromAbove() {
		play(1);
		Cactus cactus = find(Cactus.class);
		// Unlike an enemy, this type 2 cactus is not stomped; landing on it loses.
		assertEquals(2, cactus.type);
		place(cactus.xT, cactus.yT - 24);
		updatesUntil(40, () -> gv.getStatus() != GameView.PLAYGAME);
		assertEquals(GameView.LOSE, gv.getStatus());
	}

	@Test
	public void bulletKnocksAnEnemyOut() {
		play(0);
		Enemy enemy = find(Enemy.class);
		int slot = -enemy.id;
		gv.app.haveGun = true;
		// 30 pixels to its left with the gun; the bullet clears the slot and leaves an UpDownDie
		// effect.
		place(enemy.xT - 30, enemy.yT);
		touch(MotionEvent.ACTION_DOWN, FIRE, Y);
		updatesUntil(20, () -> gv.sprites[slot] == null);
		assertNull(gv.sprites[slot]);
		assertTrue(gv.spriteseffect.stream().anyMatch(s -> s instanceof UpDownDie));
	}

	@Test
	public void bossCrabTakesSeveralHits() {
		play(2);
		BossCrab boss = find(BossCrab.class);
		int slot = -boss.id;
		// Three hits from the player leave the boss in its slot; the fourth swaps in a DieDisplay.
		for (int i = 0; i < 3; i++)
			boss.destroy(gv.player);
		assertSame(boss, gv.sprites[slot]);
		boss.destroy(gv.player);
		assertTrue(gv.sprites[slot] instanceof DieDisplay);

		play(2);
		BossCrab next = find(BossCrab.class);
		// destroyUpDown takes seven: after six the boss stays, the seventh empties the slot.
		for (int i = 0; i < 6; i++)
			next.destroyUpDown();
		assertSame(next, gv.sprites[-next.id]);
		next.destroyUpDown();
		assertNull(gv.sprites[-next.id]);
	}

	@Test
	public void bossCrabShotLeavesTheBossAndFlies() throws InterruptedException {
		play(2);
		BossCrab boss = find(BossCrab.class);
		BossCrabBullet shot = null;
		// The boss counts down to its first shot once per 50 ms.
		for (int i = 0; i < 200 && shot == null; i++) {
			boss.update();
			shot = find(BossCrabBullet.class);
			Thread.sleep(10);
		}
		assertTrue("the boss fired", shot != null);
		int yT = shot.yT;
		shot.update();
		// After its first update the shot still holds its own slot and has moved up.
		assertSame(shot, gv.sprites[-shot.id]);
		assertTrue("it rises", shot.yT < yT);
	}

	@Test
	public void spritesSleepAndWakeAtTheirColumns() {
		play(0);
		Turtle turtle = find(Turtle.class);
		// map.update sets sleep from the player's distance: awake at 140 pixels on either side,
		// asleep at 204.
		assertTrue("far right of the start: asleep", turtle.sleep);
		gv.player.xT = turtle.xT - 140;
		gv.map.update();
		assertFalse(turtle.sleep);
		gv.player.xT = turtle.xT - 204;
		gv.map.update();
		assertTrue(turtle.sleep);
		gv.player.xT = turtle.xT + 140;
		gv.map.update();
		assertFalse(turtle.sleep);
		gv.player.xT = turtle.xT + 204;
		gv.map.update();
		assertTrue(turtle.sleep);
	}

	@Test
	public void everyPlacedSpriteKeepsItsSlot() {
		// Levels 0 to 2; slot 0 is skipped and each filled slot i holds a sprite with id -i.
		for (int level = 0; level < 3; level++) {
			play(level);
			for (int i = 1; i < gv.sprites.length; i++)
				if (gv.sprites[i] != null)
					assertEquals("level " + level + " slot " + i, -i, gv.sprites[i].id);
		}
		// map2 places a Worm and then a RedTur on the same row
		Worm worm = find(Worm.class);
		// After the loop level 2 is loaded, so both sprites are found on it.
		RedTur redTur = find(RedTur.class);
		assertSame(worm, gv.sprites[-worm.id]);
		assertSame(redTur, gv.sprites[-redTur.id]);
		// The worm's own cell still holds its id after the later placement.
		assertEquals(worm.id, gv.map.get(worm.xT, worm.yT));
	}
}
