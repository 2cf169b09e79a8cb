/*
 * SpannableStringBuilder whose append attaches each given span to just the appended text and
 * returns this for chaining.
 */
package cn.syvotix.artchina.support.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 带样式文字的拼接：每段文字附加给定的span
 */
public class Spanny extends SpannableStringBuilder {

	public Spanny(CharSequence text, Object... spans) {
		append(text, spans);
	}

	public Spanny append(CharSequence text, Object... spans) {
		int start = length();
		super.append(text);
		for (Object span : spans) {
			// Exclusive-exclusive spans are not extended to text appended later.
			setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

}
