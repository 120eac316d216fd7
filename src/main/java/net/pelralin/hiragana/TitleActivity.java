/*
 * Starts the app: it copies the bundled font to TitleView.FONT_PATH only when no file is there
 * yet, then makes a new TitleView the whole screen.
 */
package net.pelralin.hiragana;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

//
//    起動用のActivity　フォントを置いてからTitleViewを表示する
//
public class TitleActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// assetsのフォントをonDrawが読む場所へコピーする
		File file = new File(TitleView.FONT_PATH);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getAssets().open("aquafont.TTF")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				Log.e("TitleActivity", "font copy failed", e);
				// A failed copy can leave part of a file behind, and deleting it lets the exists
				// check try the copy again on the next launch.
				file.delete();
			}
		}

		setContentView(new TitleView(this));
	}
}
