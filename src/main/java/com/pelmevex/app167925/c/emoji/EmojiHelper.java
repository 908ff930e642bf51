/*
 * Inserts emoji into an EditText and turns marker-delimited emoji codes in text into scaled inline
 * bitmaps. insertEmojiBetween passes the emoji's text through buildEmojiSpannable and puts the
 * result over the current selection. buildEmojiSpannable looks each delimited substring up in
 * DisplayRules' map, scales the found drawable to the text size and attaches a
 * VerticalCenterImageSpan. sendBackspace dispatches a delete key press to the field.
 */
package com.pelmevex.app167925.c.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.qianfan.DisplayRules;

public class EmojiHelper {

	public static void sendBackspace(EditText editText) {
		if (editText == null)
			return;
		// An ACTION_DOWN (action 0) delete event, handled as a key press on the field.
		KeyEvent deleteKey = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,
				0, 0, KeyEvent.KEYCODE_ENDCALL);
		editText.dispatchKeyEvent(deleteKey);
	}

	public static void insertEmoji(EditText editText, Emoji emoji) {
		insertEmojiBetween(editText, emoji, "[", "]");
	}

	public static void insertEmojiBetween(EditText editText, Emoji emoji,
			String preStr, String postStr) {

		if (editText == null || emoji == null)
			return;

		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();

		CharSequence s = emoji.getText();

		Resources res = editText.getResources();
		Spannable spanString = buildEmojiSpannable(res, s, preStr, postStr,
				editText.getTextSize(), editText.getHeight());

		// A negative start means the field has no cursor, so the emoji goes at the end.
		if (start < 0) {
			editText.append(spanString);
		} else {
			// min and max allow a reversed selection. For example, start 5 and end 2 replace
			// characters 2 to 5.
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), spanString, 0, spanString.length());
		}
	}

	public static int getEmojiResId(String text) {
		// Stays -1 for text the map lacks, and callers only act on ids above 0.
		int resId = -1;
		Integer key = DisplayRules.getMapAll().get(text);
		if (key != null)
			resId = key;
		return resId;
	}

	/**
	 * 把文本中以 preStr 开头、postStr 结尾的表情文字替换成图片
	 */
	public static Spannable buildEmojiSpannable(Resources res,
			CharSequence text, String preStr, String postStr, float textSize,
			int lineHeight) {

		String str = text.toString();
		Spannable ret = null;
		if (text instanceof Spannable) {
			ret = (Spannable) text;
		} else {
			ret = new SpannableString(str);
		}

		// For each i, the next code at or after i is found, so one code is matched again for every
		// i up to its start and gets the same span each time. Once no opening marker remains,
		// preStrIndex is -1, substring throws, and the empty catch absorbs it.
		for (int i = 0; i < str.length(); i++) {

			int preStrIndex = str.indexOf(preStr, i);
			int postStrIndex = str.indexOf(postStr, preStrIndex + 1);
			res.getDimension(R.dimen.space_19);
			try {
				String emojiText = str.substring(preStrIndex,
						postStrIndex + postStr.length());
				int emoji_drawable_res = getEmojiResId(emojiText);
				if (emoji_drawable_res > 0) {
					BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(MyApplication.getInstance(), emoji_drawable_res);
					Bitmap bmp = drawable.getBitmap();
					// The bitmap becomes a square with the text size as its side, for example 42 x
					// 42 for 42-pixel text.
					bmp = Bitmap.createScaledBitmap(bmp, (int) textSize,
							(int) textSize, true);
					VerticalCenterImageSpan span = new VerticalCenterImageSpan(
							MyApplication.getInstance(), bmp, ImageSpan.ALIGN_BASELINE);
                    // The span covers both markers, so the whole code such as "[abc]" is drawn as
                    // one image.
                    ret.setSpan(span, preStrIndex,
							postStrIndex + postStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
			}
		}

		return ret;
	}

	/**
	 * Draws its drawable centred on the line's text instead of resting on the baseline.
	 */
	public static class VerticalCenterImageSpan extends ImageSpan {
		public VerticalCenterImageSpan(Context context, Bitmap bitmap,
				int verticalAlignment) {
			super(context, bitmap, verticalAlignment);
		}

		public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment) {
			super(drawable, verticalAlignment);
		}

		/**
		 * 将表情与文字对齐.并且使表情垂直居中
		 */
		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			// The sum of y + descent and y + ascent is twice the text's vertical midpoint. For y
			// 100, ascent -30, descent 8 and a 40-pixel drawable, the midpoint is 89, so centerY
			// is 69 and the image spans 69 to 109.
			int fontHeight = fmPaint.descent + y + y + fmPaint.ascent;
			int centerY = fontHeight / 2 - b.getBounds().bottom / 2;
			canvas.save();
			// An empty line box (top equal to bottom) places the drawable at top.
			if (top == bottom) {
				canvas.translate(x, top);
			} else {
				canvas.translate(x, centerY);
			}
			b.draw(canvas);
			canvas.restore();
		}
	}
}
