/*
 * Renders the launcher's first screen to an image. The activity is set up through its lifecycle,
 * its single content view is drawn into an offscreen bitmap, and the bitmap is saved as a PNG.
 */
package net.pelralin.hiragana;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Robolectric as the app's host: starts the launcher activity, draws its screen and writes it to
// target/title.png. Run by the README's start command, not by `mvn test` on its own.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		ViewGroup content = Robolectric.setupActivity(TitleActivity.class).findViewById(android.R.id.content);
		View view = content.getChildAt(0);
		// The bitmap takes the view's laid-out width and height, so the image covers exactly what
		// the view draws.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/title.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
