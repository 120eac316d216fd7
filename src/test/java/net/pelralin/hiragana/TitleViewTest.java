/*
 * Checks the title screen under Robolectric with native graphics. Each test draws the content view
 * into a bitmap, then reads pixels or sends taps at points on the background grid. The tests cover
 * the font copy, the background colour, the white text of each word, and what a tap does over the
 * next two draws. Pixels always come from the latest draw, so draw must run before pixel or
 * hasWhite.
 */
package net.pelralin.hiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleViewTest {

	private static final int BACKGROUND = Color.rgb(0x1E, 0x4D, 0x2B);
	private static final int MARU = Color.rgb(0xE5, 0x39, 0x35);

	/**
	 * JUnit makes a new instance for each test method, so every test gets a fresh activity and
	 * view.
	 */
	private final Activity activity = Robolectric.setupActivity(TitleActivity.class);
	private final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	private Bitmap bitmap;

	private void draw() {
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
	}

	// Points are given in background pixels (480x800) and scaled as the view scales them.
	private float x(float x) { return x * view.getWidth() / 480; }
	private float y(float y) { return y * view.getHeight() / 800; }

	private boolean tap(float x, float y) {
		// Only the down event's result is returned, since that result tells whether the view took
		// the touch.
		boolean down = view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x(x), y(y), 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x(x), y(y), 0));
		return down;
	}

	private int pixel(float x, float y) {
		// The scaled point is cut down to a whole pixel: in a view 960 wide, x 235 becomes 470.
		return bitmap.getPixel((int) x(x), (int) y(y));
	}

	private boolean hasWhite(int left, int top, int right, int bottom) {
		// The bounds are in background pixels, with left and top included and right and bottom
		// left out, and the scan stops at the first pure white pixel.
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (pixel(x, y) == Color.WHITE) return true;
			}
		}
		return false;
	}

	// Two draws after a tap: the first shows the mark, the second starts the next screen.
	private Intent tapAndDraw(float x, float y, float maruX, float maruY) {
		// Without this first draw the tap would be refused, as the last test shows.
		draw();
		assertTrue(tap(x, y));
		draw();
		assertEquals(MARU, pixel(maruX, maruY));
		assertNull(shadowOf(activity).getNextStartedActivity());
		draw();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startDrawsTitleScreenInTheAppFont() {
		// Equal lengths show that the font path holds a file the size of the whole asset.
		assertEquals(new File("src/main/assets/aquafont.TTF").length(), new File(TitleView.FONT_PATH).length());
		draw();
		assertEquals(BACKGROUND, pixel(5, 795));
		assertTrue(hasWhite(108, 69, 348, 160));	// ひらがな
		assertTrue(hasWhite(89, 160, 377, 220));	// れんしゅうちょう
		assertTrue(hasWhite(145, 287, 325, 340));	// れんしゅう
		assertTrue(hasWhite(174, 386, 282, 440));	// てすと
	}

	@Test
	public void tapOnRensyuShowsMarkThenOpensRenMenu() {
		Intent intent = tapAndDraw(205, 297, 235, 317);
		assertEquals(RenMenu.class.getName(), intent.getComponent().getClassName());
		assertEquals("れんしゅう", Robolectric.buildActivity(RenMenu.class, intent).setup().get().getTitle());
	}

	@Test
	public void tapOnTestShowsMarkThenOpensHiragana() {
		Intent intent = tapAndDraw(210, 396, 228, 416);
		assertEquals(Hiragana.class.getName(), intent.getComponent().getClassName());
		assertEquals("てすと", Robolectric.buildActivity(Hiragana.class, intent).setup().get().getTitle());
	}

	@Test
	public void touchBeforeFirstDrawIsRefusedAndTapOnNeitherWordStartsNothing() {
		assertFalse(tap(205, 297));
		draw();
		// A tap off both words is still taken, yet it draws no mark and starts nothing.
		assertTrue(tap(20, 20));
		draw();
		draw();
		assertEquals(BACKGROUND, pixel(235, 317));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
