/*
 * Loads the Roboto font from the dortarix assets folder once and returns the cached Typeface
 * afterwards. It works through a process-wide instance built with the Context of the first
 * getInstance call.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class CustomFont {

	private Context context;
	private Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();
	private static CustomFont instance;
	private static final String TAG = CustomFont.class.getName();

	/**
	 * Public, so callers can also build separate instances, each with its own cache.
	 */
	public CustomFont(Context context) {
		this.context = context;
	}

	public void clearInstance() {
		instance = null;
	}

	public static CustomFont getInstance(Context context) {
		synchronized (CustomFont.class) {
			if (instance == null)
				instance = new CustomFont(context);
			return instance;
		}
	}

	public Typeface getRobotoTypeface() {
		Typeface tf = fontCache.get("dortarix/Roboto.ttf");

		// if null, create the font and cache it
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(this.context.getAssets(), "dortarix/Roboto.ttf");
			} catch (Exception e) {
				DortarixLogger.logException(TAG, "Error Loading Custom Font Roboto: " + e.getMessage(), e);
				tf = Typeface.defaultFromStyle(Typeface.NORMAL);
			}
			// The fallback is cached too, so a failed asset load is not retried on later calls.
			fontCache.put("dortarix/Roboto.ttf", tf);
		}
		return tf;
	}
}
