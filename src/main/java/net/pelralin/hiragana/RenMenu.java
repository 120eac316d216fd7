package net.pelralin.hiragana;

import android.app.Activity;

//
//    練習メニューの画面　TitleViewの「れんしゅう」から遷移する
//    The first commit holds nothing of what this screen shows: a placeholder that opens as a
//    screen of its own, titled by its label in the manifest.
//
public class RenMenu extends Activity{
}
