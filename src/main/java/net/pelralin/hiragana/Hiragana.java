package net.pelralin.hiragana;

import android.app.Activity;

//
//    テストの画面　TitleViewの「てすと」から遷移する
//    The first commit holds nothing of what this screen shows: a placeholder that opens as a
//    screen of its own, titled by its label in the manifest.
//
public class Hiragana extends Activity{
}
