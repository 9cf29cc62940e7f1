/*
 * Adds affiliate query parameters to URLs and turns an "otherInfo" JSON array into BookingItem
 * rows. applyAffiliateTag reads a JSON object stored in preferences under "affilateIds" that maps
 * URL substrings to extra query strings. It merges the extras of the first matching key into the
 * URL. Both methods log any JSONException and return what they have so far.
 */
package com.renlevex.oneshop.extras;

import android.net.Uri;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.booking.BookingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AffiliateUtils {

  private static final String TAG = AffiliateUtils.class.getCanonicalName();

  /**
   * Null in gives null out. If the stored string is not valid JSON, the exception is logged and
   * the URL comes back unchanged.
   */
  public static String applyAffiliateTag(String url) {

    if (url == null)
      return null;

      SharedPreference sharedPreference=new SharedPreference();
      String affiliateIdsString = sharedPreference.getValue(BaseApplication.getAppContext(),"affilateIds");
    try {

      JSONObject affilateIds = new JSONObject(affiliateIdsString);
      if (affilateIds != null) {
        Iterator<String> keys = affilateIds.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          String extraParams = affilateIds.getString(key);
          // Keys are tried in JSONObject iteration order, and the loop stops at the first key
          // found anywhere in the URL, so at most one rule applies.
          if (url.contains(key)) {

            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            //read all query params from current uri
            HashMap<String, String> params = new HashMap<>();
            Set<String> queryStringKeys = uri.getQueryParameterNames();
            for (String name : queryStringKeys) {
              params.put(name, uri.getQueryParameter(name));
            }

            //append extra params items
            builder.clearQuery();
            // Extras override existing parameters of the same name. For example, "?a=1&tag=x" with
            // extras "tag=y&ref=2" gives a=1, tag=y, ref=2, in HashMap order. Entries without
            // exactly one '=', such as "k=", are skipped, and a repeated URL parameter keeps only
            // its first value.
            String[] items = extraParams.split("&");
            for (int i = 0; i < items.length; i++) {
              String entry = items[i];
              String[] keyVal = entry.split("=");
              if (keyVal.length == 2) {
                params.put(keyVal[0], keyVal[1]);
              }
            }

            for (String name : params.keySet()) {
              builder.appendQueryParameter(name, params.get(name));
            }

            Uri newUri = builder.build();

            url = newUri.toString();

            break;
          }
        }
      }
    } catch (JSONException e) {
        Logger.log(TAG, e.toString());
    }

    return url;
  }

  /**
   * Returns an empty list rather than null, and a JSONException partway through keeps the items
   * already added. Any otherInfoFontType other than 0 or 1 becomes 0, so 2 gives 0.
   */
  public static List<BookingItem> parseOtherInfo(JSONObject json) {
    List<BookingItem> items = new ArrayList<>();

    try {
      boolean haveOtherInfo = json.has("otherInfo");
      boolean haveOtherInfoFontType = json.has("otherInfoFontType");

      int position = 0;

      if (haveOtherInfoFontType) {
        position = json.getInt("otherInfoFontType");
        if (position != 0 && position != 1) {
          position = 0;
        }
      }

      if (haveOtherInfo) {
        JSONArray jsonArray = json.getJSONArray("otherInfo");

        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          Iterator<String> keys = jsonObject.keys();

          while (keys.hasNext()) {
            String key = keys.next();
            String value = jsonObject.getString(key);

            // Each key/value pair of each array element becomes its own item, so {"a":"1","b":"2"}
            // yields two items with the same position.
            BookingItem item = new BookingItem(key, value);
            item.setPosition(position);
            items.add(item);
          }
        }
      }
    } catch (JSONException e) {
        Logger.log(TAG, e.toString());
    }

    return items;
  }
}
