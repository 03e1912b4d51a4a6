/*
 * Static forwarders to RecyclerView and TextLanguage APIs. saveStyleableAttributes passes 0 as the
 * default style resource, and topLocale returns the locale at index 0. init has an empty body, so
 * calling it only loads this class.
 */
package app.rss;

import android.content.Context;
import android.content.res.TypedArray;
import android.icu.util.ULocale;
import android.util.AttributeSet;
import android.view.textclassifier.TextLanguage;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewCompatHelper {
	public static void saveStyleableAttributes(RecyclerView recyclerView, Context ctx, int[] styleableAttributes, AttributeSet attrs, TypedArray array, int defStyleAttr) {
		recyclerView.saveAttributeDataForStyleable(ctx, styleableAttributes, attrs, array, defStyleAttr, 0);
	}
	public static ULocale topLocale(TextLanguage textLang) {
		return textLang.getLocale(0);
	}
	public static TextLanguage.Request.Builder newRequestBuilder(String text) {
		return new TextLanguage.Request.Builder(text);
	}
	public static void init() {
	}
}
