/*
 * Builds a typeface for every font the font manager lists while the application starts, before any
 * activity runs. It then hands the list to the shared TypefaceCache, so later text views can use
 * the fonts without loading them again.
 */
package meltavik.best.libtemplate.application;

import android.app.Application;
import android.graphics.Typeface;

import java.util.LinkedList;
import java.util.List;

import org.cyvirix.lib.text.font.FontManager;
import org.cyvirix.lib.text.font.TypefaceCache;

public class LibTemplateApplication  extends Application {
	 @Override
	    public void onCreate() {
	        super.onCreate();
	        loadFonts();
	    }
	    private void loadFonts() {
	        List<Typeface> fonts = new LinkedList<Typeface>();
	        FontManager loader = new FontManager(this);
	        int count = loader.getCount();
	        for (int i = 0; i < count; i++) {
	            // The list order follows the manager's index, so the font at index i in the cache
	            // matches resource i.
	            fonts.add(loader.getRes(i).getTypeface(getApplicationContext()));
	        }
	        TypefaceCache.setTypefaces(fonts);
	    }
	
}
