/*
 * Draws a title screen and turns a tap on one of two text labels into a brief mark and then a move
 * to another activity. onSizeChanged stores the view size and calls ImageLoad, which derives scale
 * factors from the background bitmap and scales every bitmap; onDraw and onTouchEvent multiply
 * fixed layout coordinates by those factors, so a size change must come before either one works. A
 * selection takes two draw passes: the first draws the mark, sets _bMaruFlag and invalidates, and
 * the second waits one second, starts the chosen activity and clears the flags.
 */
package net.pelralin.hiragana;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

//
//    描画処理用クラス　onDrawメソッドにてCanavasに対し描画処理を行う
//
//
public class TitleView extends View{

	//-----------------------------------------------------------------
	//
	//          フィールド宣言
	//
	//-----------------------------------------------------------------

	private Bitmap 	_bitBackGround;  				// 背景用
	/**
	 * Scratch bitmap reused for each decoded resource before scaling; after ImageLoad it holds the
	 * unscaled frame image.
	 */
	private Bitmap 	_bitLoad;
	private Bitmap 	_bitButton;						// とじるボタン
	private Bitmap 	_bitWaku;

	private Bitmap  _bitMaru;						// マークのbitmap

	private int _iScreenWidth;
	private int _iScreenHeight;
	/**
	 * View size divided by the background's pixel size, e.g. a 720-wide view over a 480-wide
	 * background gives 1.5, so the layout x of 145 becomes 217.5.
	 */
	private float _fScaleWidth;
	private float _fScaleHeight;
	private float _fButtonX;						// とじるボタンのX座標
	private float _fButtonY;						// とじるボタンのY座標
	/**
	 * Static, so all instances share it; set in onDraw and read in onTouchEvent for label heights,
	 * so it holds the metrics of the last text size set, the scaled 36.
	 */
	private static FontMetrics fontMetrics;				// フォントのメトリクス

	/**
	 * False from a size change until the end of the next onDraw, so touches are refused while
	 * scales and metrics are stale.
	 */
	private Boolean _bTouchEnable;					// タッチイベントの有効、無効フラグ

	private boolean _bMaruFlag = false;				// マークを描くためのフラグ
	private boolean _bRensyuFlag = false;			// 練習を始めるかどうかのフラグ
	private boolean _bTestFlag = false;				// テストを始めるかどうかのフラグ



	float _fDrawX = 100;							// タッチ開始X
	float _fDrawY = 100;							// タッチ開始Y

	/**
	 * Shared by onDraw and onTouchEvent; after a draw its text size is the label size, which the
	 * touch hit tests need for measureText.
	 */
	private Paint  paint = new Paint();

	// onDrawが読み込むフォントファイル（TitleActivityがassetsからコピーする）
	static final String FONT_PATH = "/data/data/net.pelralin.hiragana/asset/aquafont.TTF";


	//-----------------------------------------------------------------
	//
	//         コンストラクタ
	//
	//-----------------------------------------------------------------

	private Context mycontext; // コンテキスト

	public TitleView(Context context) {
		super(context);
		setFocusable(true);
		mycontext = context;



		Log.d("test","context = " + context.getClass().getName());
	    Log.d("test","getContext() = " + getContext().getClass().getName());


	}

//
//    オーバーライドメソッド
//------------------------

	//----------------------------------------------------------------------
	//
	//          Viewの描画処理
	//
	// @param Canvas canvas		描画処理用で使用されるcanvasオブジェクト
	//
	//----------------------------------------------------------------------
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		// Fills the canvas white before the background is drawn over it.
		canvas.drawColor(Color.WHITE);

		paint.setAntiAlias(true);

		//フォントファイルの読み込みと設定
		paint.setTypeface(Typeface.createFromFile(FONT_PATH));


		//-----------------------------
		//            背景描画
		//-----------------------------
        canvas.drawBitmap(_bitBackGround, 0, 0, paint);

		//------------------
		//     文字描画
		//------------------
		paint.setTextSize(60 * _fScaleWidth);
		paint.setColor(Color.WHITE);
		fontMetrics = paint.getFontMetrics();

		// Baseline is the scaled top plus the absolute top and bottom font extents, which places
		// the whole glyph box below the layout y.
		canvas.drawText("ひらがな", 108 * _fScaleWidth, 69 * _fScaleHeight+ Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom) ,paint);
		// Label size; the metrics are fetched again after this so the label baselines and touch
		// heights use the smaller font.
		paint.setTextSize(36 * _fScaleWidth);

		// フォントのメトリクスの取得
		fontMetrics = paint.getFontMetrics();



		canvas.drawText("れんしゅうちょう", 89 * _fScaleWidth, 156 * _fScaleHeight+ Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom) ,paint);
		canvas.drawText("れんしゅう",145 * _fScaleWidth, 287 * _fScaleHeight+ Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom) ,paint);
		canvas.drawText("てすと",174 * _fScaleWidth, 386 * _fScaleHeight+ Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom) ,paint);



		//----------------
		//　マーク
		//---------------

		// マークを描いた後の再描画で、選択された画面へ遷移する
		if (_bMaruFlag == true) {

			// Cleared first so this switch runs only once for each selection.
			_bMaruFlag = false;
			 try{
			       // Blocks the draw for 1000 ms while the frame with the mark stays on screen; an
			       // interrupted sleep is ignored.
			       Thread.sleep(1000);
			      }
			     catch(InterruptedException e){}
			if (_bRensyuFlag == true) {

				// activityの移行
				Intent intent = new Intent();
				intent.setClass(getContext(), RenMenu.class);
				//RenMenuに遷移する
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);

				_bRensyuFlag = false;

			} else{
				if(_bTestFlag == true) {

				_bTestFlag = false;

				// activityの移行
				Intent intent = new Intent();
				intent.setClass(getContext(), Hiragana.class);
				//Hiraganaに遷移する
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}

			}

		}

		// Centers the mark over the label: x = label left + half text width - half mark width,
		// e.g. with scale 1, text 180 wide and mark 60 wide, 145 + 90 - 30 = 205.
		if (_bRensyuFlag == true) {
			canvas.drawBitmap(_bitMaru, 145 * _fScaleWidth + paint.measureText("れんしゅう") / 2 - _bitMaru.getWidth()/2 , 287 * _fScaleHeight, paint); // マーク
			// 再描画
			_bMaruFlag  = true;
			// Asks for the second pass, which finds _bMaruFlag set and makes the switch.
			invalidate();
		}

		else if (_bTestFlag == true) {
			canvas.drawBitmap(_bitMaru, 174 * _fScaleWidth + paint.measureText("てすと") / 2 - _bitMaru.getWidth()/2 ,386 * _fScaleHeight, paint); // マーク
			// 再描画
			_bMaruFlag  = true;
			invalidate();
		}

		_bTouchEnable = true;

	}

	//----------------------------------------------------------------------
	//
	//         Viewの座標が変更された時呼び出されるメソッド
	//
	// @param int  	w			変更後の座標：X幅
	// @param int  	h			変更後の座標：Y幅
	// @param int  	oldw		変更前の座標：X幅
	// @param int  	oldh		変更前の座標：Y幅
	//
	//----------------------------------------------------------------------
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Touch stays off until onDraw has run with the new scales.
		_bTouchEnable = false;
		_iScreenWidth = w;
		_iScreenHeight = h;
		// Must come after the size fields are set, since ImageLoad divides them by the bitmap
		// sizes.
		ImageLoad();
	}

//
//    独自メソッド
//-------------------------------

	//----------------------------------------------------------------------
	//
	//         イメージのロード
	//
	//----------------------------------------------------------------------
	private void ImageLoad(){


		//-----------------------------
		// 背景画像
		//-----------------------------

		// 背景画像のロード
		_bitLoad = BitmapFactory.decodeResource(getResources(), R.drawable.background);

		// The background is scaled to exactly the view size, and every other bitmap uses the same
		// factors so their relative layout is kept; the (int) casts truncate fractional pixels.
		_fScaleWidth = (float)_iScreenWidth / _bitLoad.getWidth();
		_fScaleHeight = (float)_iScreenHeight / _bitLoad.getHeight();

		_bitBackGround = Bitmap.createScaledBitmap(_bitLoad, (int)(_bitLoad.getWidth() * _fScaleWidth),
				 (int)(_bitLoad.getHeight() * _fScaleHeight), true);

		//-----------------------------------
		//  とじるボタンのロード
		//-----------------------------------
		_bitLoad = BitmapFactory.decodeResource(getResources(), R.drawable.button1);
		_bitButton = Bitmap.createScaledBitmap(_bitLoad, (int)(_bitLoad.getWidth() * _fScaleWidth),
				 (int)(_bitLoad.getHeight() * _fScaleHeight), true);
		// Layout coordinates of the button, scaled like the text positions.
		_fButtonX = 62 * _fScaleWidth;
		_fButtonY = 566 * _fScaleHeight;

		//----------------------------------
		//   マークのロード
		//----------------------------------
		_bitLoad = BitmapFactory.decodeResource(getResources(), R.drawable.maru);
		_bitMaru = Bitmap.createScaledBitmap(_bitLoad, (int)(_bitLoad.getWidth() * _fScaleWidth ),
				(int)(_bitLoad.getHeight() * _fScaleHeight), true);

		//----------------------------------
		//   枠線
		//----------------------------------
		_bitLoad = BitmapFactory.decodeResource(getResources(), R.drawable.waku);
		_bitWaku = Bitmap.createScaledBitmap(_bitLoad, (int)(_bitLoad.getWidth() * _fScaleWidth ),
				(int)(_bitLoad.getHeight() * _fScaleHeight ), true);
	}

	//----------------------------------------------------------------------
	//
	//          表示モード
	//
	//----------------------------------------------------------------------
	private void test(){

		// Returns at once.
		return;
	}
	//----------------------------------------------------------------------
	//
	//           タッチイベントの処理
	//
	//----------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false while touch is disabled leaves the event unconsumed, so Android does not
		// send the rest of that gesture to this view.
		boolean flag = true;


		// タッチイベントの有効、無効
		if(_bTouchEnable == false){
			flag = false;
		}
		else{

			float nowX    = event.getX();
			float nowY    = event.getY();

			switch(event.getAction()){

				//------------------
				// 押した： ACTION_DOWN
				//------------------
				case MotionEvent.ACTION_DOWN:

					// Records the press position; the release tests below read the event's own
					// coordinates.
					_fDrawX  = nowX;
					_fDrawY  = nowY;

					invalidate();
					break;

				//------------------
				// 移動： ACTION_MOVE
				//------------------
				case MotionEvent.ACTION_MOVE:
					invalidate();
					break;

				//------------------
				// 離した： ACTION_UP
				//------------------
				case MotionEvent.ACTION_UP:
					//------------
					//れんしゅう

					//　開始座標　＜　座標　＜　開始座標 + 文字列の幅
					if (event.getX() > 145 * _fScaleWidth &&
						event.getX() < 145 *  _fScaleWidth + paint.measureText("れんしゅう") &&
						event.getY() > 287 * _fScaleHeight &&
						event.getY() < 287 * _fScaleHeight + ( (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom))  ) ) {

						 // The hit box runs from the label's scaled left edge across its measured
						 // width, and from its scaled layout top down by the font's
						 // top-plus-bottom extent, the same offset that onDraw adds to the
						 // baseline.
						 _bRensyuFlag = true;


						invalidate();
						// Breaking here skips the test-label, frame and button checks for this
						// release.
						break;

					}
					//------------
					//てすと
					// タッチしたらテスト画面に切り替わるようにする
					else if((event.getX() > 174 * _fScaleWidth &&
							event.getX() < 174 *  _fScaleWidth + paint.measureText("てすと") &&
							   event.getY() > 386 * _fScaleHeight &&
							  event.getY() < 386 * _fScaleHeight + ( (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom))  ) ) ) {

						 // Same box rule as the practice label, using the test label's position
						 // and width.
						 _bTestFlag = true;
						invalidate();
						break;

					}

					//------------
					// 枠線
					//------------
					if(event.getX() > _iScreenWidth / 2 - _bitWaku.getWidth()/2 - _fScaleWidth * 10 &&
							event.getX() < _iScreenWidth / 2 - _bitWaku.getWidth()/2  - _fScaleWidth * 10 + _bitWaku.getWidth() &&
							   event.getY() > 590 * _fScaleHeight - _fScaleHeight * 8  &&
							   event.getY() < 590 * _fScaleHeight - _fScaleHeight * 8 + _bitWaku.getHeight()){

						// 表示モードの処理
						test();
						// The frame box is centered horizontally, shifted left by 10 scaled units,
						// and starts at 582 scaled units down (590 minus 8), sized by the scaled
						// frame bitmap.
						invalidate();
						break;

					}

					// ボタンの処理
					if( event.getX() > _fButtonX &&
						event.getY() > _fButtonY &&
						event.getX() < _bitButton.getWidth() + _fButtonX &&
						event.getY() < _bitButton.getHeight() + _fButtonY){

					}
					// Any other release still triggers a redraw.
					invalidate();
					break;
			}
		}

		// True once touch is enabled, so the view keeps receiving the gesture.
		return flag;
	}

}
