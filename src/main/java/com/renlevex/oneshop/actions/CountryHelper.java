/*
 * Supplies country data in two ways. A bundled raw JSON resource mapping keys to names is turned
 * into a name-sorted list of CountryCard items, which getCountryName searches. showCountryPicker
 * instead fetches the list from the network and shows it in a RecyclerView inside an AlertDialog.
 * Calls run in this order: connectivity check, API request, JSON parse of the "results" array,
 * then showCountryDialog. Each CountryCard shown receives a reference to the dialog that holds it.
 */
package com.renlevex.oneshop.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.CountryCard;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;
import com.renlevex.oneshop.network.ConnectionDetector;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryHelper {

    private static List<ListingCard> countries;
    private static final String tag = CountryHelper.class.getCanonicalName();

    /**
     * Scans the list linearly and compares ISO codes case-insensitively, so "in" matches "IN".
     * Returns an empty string when no card matches.
     */
    public static String getCountryName(String isoCode) {
        for (Object countryObj: getCountries()) {
            CountryCard country = (CountryCard) countryObj;
            if (isoCode.equalsIgnoreCase(country.getIsoCode())) {
                return country.getName();
            }
        }
        return "";
    }

    /**
     * Each key/value pair in the bundled JSON object becomes one CountryCard(key, value). The
     * result is sorted by name and returned as a fresh ListingCard list. An empty resource yields
     * an empty list.
     */
    public static List<ListingCard> getCountries() {
        if (countries != null)
            return countries;

        String rawJson = AppUtils.readRawResource(R.raw.countries);
        if (rawJson.isEmpty())
            return new ArrayList<>();

        // A TypeToken is needed because Gson cannot recover the generic HashMap<String, String>
        // type from a class literal.
        Type stringStringMap = new TypeToken<HashMap<String, String>>(){}.getType();
        Gson gson = new Gson();
        Map<String, String> countryMap = gson.fromJson(rawJson, stringStringMap);

        List<CountryCard> tempCountries = new ArrayList<>();
        for (String key: countryMap.keySet()) {
            String value = countryMap.get(key);
            tempCountries.add(new CountryCard(key, value));
        }

        Collections.sort(tempCountries, new Comparator<CountryCard>() {
            @Override
            public int compare(CountryCard o1, CountryCard o2) {
                return compareNames(o1, o2);
            }

            public int compareNames(CountryCard o1, CountryCard o2) {
                // A null card or a null name compares as equal to everything. Such entries end up
                // wherever the sort leaves them and do not cause an exception.
                if (o1 == null || o2 == null) {
                    return 0;
                }

                if (o1.getName() == null || o2.getName() == null) {
                    return 0;
                }

                // Lower-casing both names makes the order case-insensitive, so "india" sorts
                // before "Japan".
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });

        // Copying into a List<ListingCard> turns the sorted CountryCard list into the element type
        // the callers and adapters expect.
        List<ListingCard> listableCountries = new ArrayList<>();
        for (CountryCard country: tempCountries) {
            listableCountries.add(country);
        }

        return listableCountries;
    }

    /**
     * Needs an Activity context, because showCountryDialog casts it to get a LayoutInflater.
     */
    public void showCountryPicker(final Context context) {
        ConnectionDetector cd = new ConnectionDetector(context);

        // Without a connection the request is never sent; the user only sees a toast.
        if (!cd.isConnectedToInternet()) {
            Toast.makeText(context, "Looks like you are not connected to Internet", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);

        ApiClient api = new ApiClient(context);
        api.request(AppConstants.countriesUrl, new ApiCallback() {
            @Override
            public void onSuccess(String responseString) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                try {
                    // Expects a JSON object whose "results" array holds country objects that Gson
                    // maps straight onto CountryCard.
                    JSONObject jObj = new JSONObject(responseString);
                    JSONArray resultsArray = jObj.getJSONArray("results");

                    Gson gson = new Gson();
                    Type productList = new TypeToken<ArrayList<CountryCard>>(){}.getType();
                    ArrayList<ListingCard> countries = gson.fromJson(resultsArray.toString(), productList);

                    showCountryDialog(context, countries);

                } catch (JSONException e) {
                    // Malformed JSON goes through the same path as a network error, so the user
                    // gets the same "couldn't fetch" toast.
                    onError(e.toString());
                    Log.e(tag, e.toString());
                }
            }

            @Override
            public void onError(String error) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(context, "Couldn't fetch countries! Please check internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCountryDialog(Context context, ArrayList<ListingCard> cards) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The cast means the context passed in must be an Activity.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.item_recycler_view, null);
        builder.setView(dialogView);

        // Each card of the list becomes one row of the dialog's RecyclerView, in list order.
        CardAdapter cardAdapter = new CardAdapter(cards);
        RecyclerView rv = dialogView.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setAdapter(cardAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        cardAdapter.notifyDataSetChanged();

        AlertDialog alertDialog = builder.create();
        // The dialog is created before this loop so every CountryCard can be handed the same
        // dialog instance. Non-country cards are skipped.
        for (ListingCard card: cards) {
            if (card instanceof CountryCard) {
                ((CountryCard)card).setDialog(alertDialog);
            }
        }

        // Any exception from show() is swallowed, so when the dialog cannot be shown nothing is
        // logged or shown.
        try {
            alertDialog.show();
        } catch (Exception e) {
            //do nothing
        }
    }
}
