/*
 * Keeps one Typeface per font name in a static map, so each font is built only on its first
 * request and reused after that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.belveren.weather.R;

import java.util.HashMap;

public abstract class FontCache {
	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private FontCache() {
	}

	public static Typeface getTypeface(final Context context, final String fontName) {
		if (!fonts.containsKey(fontName)) {
			// A name equal to the Roboto string resource, ignoring case, maps to Typeface.DEFAULT;
			// any other name loads from assets, for example "x.ttf" from "fonts/x.ttf".
			if (fontName.equalsIgnoreCase(context.getString(R.string.fonts_roboto))) {
				fonts.put(fontName, Typeface.DEFAULT);
			} else {
				fonts.put(fontName, Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
			}
		}

		return fonts.get(fontName);
	}
}
