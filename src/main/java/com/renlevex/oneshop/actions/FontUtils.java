/*
 * Font and text helpers. They load a Typeface from an asset, replace a static Typeface field
 * through reflection so later lookups of that field get the asset font, and turn whole-word hex
 * HTML entities into characters. applyDefaultFont is the usual entry point and calls
 * overrideSystemTypeface with the loaded font.
 */
package com.renlevex.oneshop.actions;

import android.content.Context;
import android.graphics.Typeface;

import com.renlevex.oneshop.extras.Logger;

import java.lang.reflect.Field;

public class FontUtils {

    private static final String tag = FontUtils.class.getCanonicalName();

    public static Typeface createTypeface(Context context, String typeface){
        return Typeface.createFromAsset(context.getAssets(), typeface);
    }

    /**
     * Only tokens made wholly of one hex entity, like "&#x263A;", are decoded; entities inside a
     * word stay as they are.
     */
    public static String decodeHtmlEntities(String input) {

        StringBuilder decoded = new StringBuilder();

        // Splitting on single spaces keeps empty tokens between repeated spaces. They are appended
        // back, so inner runs of spaces survive.
        String whiteSpaceSplitStr[] = input.split(" ");

        for (String str : whiteSpaceSplitStr) {

            // For example "Hi &#x41;" splits into "Hi" and "&#x41;". The second token becomes
            // "41", then 0x41 = 65 gives "A", so the result is "Hi A". A token that is not valid
            // hex throws NumberFormatException to the caller.
            if (str.startsWith("&#x") && str.endsWith(";")) {
                str = str.replace("&#x", "");

                str = str.replace(";", "");

                str = new String(Character.toChars(Integer.parseInt(str, 16)));
            }

            decoded.append(str).append(" ");

        }
        // Each token is followed by a space, so the final trim removes the trailing space, along
        // with any leading or trailing whitespace of the input.
        return decoded.toString().trim();
    }

    public static void applyDefaultFont(Context context,
                                        String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        overrideSystemTypeface(staticTypefaceFieldName, regular);
    }

    /**
     * The field is looked up by name on Typeface and set with a null receiver, so it must be a
     * static field. An unknown name or a denied access is logged and the original value stays in
     * place.
     */
    protected static void overrideSystemTypeface(
            String staticTypefaceFieldName, Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            Logger.logError(tag, e.toString());
        } catch (IllegalAccessException e) {
            Logger.logError(tag, e.toString());
        }
    }
}
