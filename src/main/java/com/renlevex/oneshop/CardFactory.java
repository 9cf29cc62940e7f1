/*
 * Turns server JSON into ListingCard objects. parseCards walks an array and hands each object to
 * parseCard, which dispatches on "cardType". Types in the static registry are built by Gson from
 * the nested "data" object. A "list" type becomes a container whose children come from a recursive
 * parseCards call. Types "22" and "23" with a vertical "sectionType" become booking list cards
 * built from "items". Any other type throws UnknownCardTypeException.
 */
package com.renlevex.oneshop;

import com.google.gson.Gson;
import com.renlevex.oneshop.extras.AffiliateUtils;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.extras.exceptions.UnknownCardTypeException;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.BlankCard;
import com.renlevex.oneshop.listings.cards.FullScreen1Card;
import com.renlevex.oneshop.listings.cards.HeaderCard;
import com.renlevex.oneshop.listings.cards.NativeAdCard;
import com.renlevex.oneshop.listings.cards.OfferCard;
import com.renlevex.oneshop.listings.cards.TitleCard;
import com.renlevex.oneshop.listings.cards.UniversalBookingListCard;
import com.renlevex.oneshop.listings.cards.app.HomeAppCard;
import com.renlevex.oneshop.listings.cards.app.WebAppCard;
import com.renlevex.oneshop.listings.cards.carousel.CarouselCard;
import com.renlevex.oneshop.listings.cards.lists.GridListCard;
import com.renlevex.oneshop.listings.cards.lists.HorizontalListCard;
import com.renlevex.oneshop.listings.cards.lists.ListCard;
import com.renlevex.oneshop.listings.cards.lists.VerticalListCard;
import com.renlevex.oneshop.listings.cards.order.OrderCard;
import com.renlevex.oneshop.models.booking.BookingSection;
import com.renlevex.oneshop.models.booking.InfoSection;
import com.renlevex.oneshop.models.booking.OtherInfoSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardFactory {
    private static final String LOG_TAG = CardFactory.class.getCanonicalName();
    /**
     * Maps each exact cardType string to its card class. It is filled once by registerCardClasses
     * on the first parseCard call and shared by all later calls.
     */
    private static HashMap<String, Class> cardClasses = new HashMap<>();
    /**
     * Parses each JSON object of the array into a card; objects that fail to parse are logged and skipped.
     */
    public static List<ListingCard> parseCards(JSONArray cards) {
        List<ListingCard> listingCards = new ArrayList<>();
        // Cards keep their input order, and a bad entry drops only itself. For example, three
        // objects whose middle one has an unknown type yield two cards.
        for (int i = 0; i < cards.length(); i++) {
            try {
                listingCards.add(parseCard(cards.getJSONObject(i)));

            } catch (JSONException e) {
                Logger.log(LOG_TAG, e.toString());
            } catch (UnknownCardTypeException e) {
                Logger.log(LOG_TAG, e.toString());
            }
        }
        return listingCards;
    }

    public static ListingCard parseCard(JSONObject json) throws UnknownCardTypeException, JSONException {
        registerCardClasses();
        String cardType = json.getString("cardType");
        // For registered types Gson sees only the nested "data" object, so fields beside cardType
        // in the outer object never reach the card.
        if (cardClasses.containsKey(cardType)) {
            return (ListingCard) new Gson().fromJson(json.getJSONObject("data").toString(),
                    cardClasses.get(cardType));
        } else {
            // "list" is matched case-insensitively, whereas registry keys need an exact match.
            if (cardType.equalsIgnoreCase("list")) {
                ListingCard card;
                String itemType = json.getString("listType");
                // Any "listType" other than "horizontal" or "grid" yields a vertical list. "grid"
                // needs an integer "columnCount", and a missing one throws JSONException out of
                // parseCard.
                switch (itemType) {
                    case "horizontal":
                        card = new HorizontalListCard();
                        break;
                    case "grid":
                        card = new GridListCard(json.getInt("columnCount"));
                        break;
                    default:
                        card = new VerticalListCard();
                }
                // Children go through parseCards, so nested lists recurse and a failing child is
                // skipped instead of failing the whole list.
                for (ListingCard item : parseCards(json.getJSONArray("data"))) {
                    ((ListCard) card).addChild(item);
                }
                return card;
            } else if (json.getString("sectionType").equalsIgnoreCase("vertical")) {
                switch (cardType) {
                    // Each "items" entry becomes an InfoSection through Gson. Its items field is
                    // then replaced with AffiliateUtils.parseOtherInfo of the same object. The
                    // result is wrapped in a BookingSection as infoSection.
                    case "22": {
                        JSONArray array = json.getJSONArray("items");
                        List<BookingSection> sections = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            InfoSection item = new Gson().fromJson(object.toString(), InfoSection.class);
                            BookingSection section = new BookingSection();
                            item.items = AffiliateUtils.parseOtherInfo(object);
                            section.infoSection = item;
                            sections.add(section);
                        }
                        UniversalBookingListCard universalBookingListCard = new UniversalBookingListCard();
                        universalBookingListCard.setItems(sections);
                        return universalBookingListCard;
                    }
                    // Same flow as "22", but each entry is an OtherInfoSection stored in the
                    // section's otherInfo field.
                    case "23": {
                        JSONArray array = json.getJSONArray("items");
                        List<BookingSection> sections = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            OtherInfoSection item = new Gson().fromJson(object.toString(), OtherInfoSection.class);
                            BookingSection section = new BookingSection();
                            item.items = AffiliateUtils.parseOtherInfo(object);
                            section.otherInfo = item;
                            sections.add(section);
                        }

                        UniversalBookingListCard universalBookingListCard = new UniversalBookingListCard();
                        universalBookingListCard.setItems(sections);
                        return universalBookingListCard;
                    }
                }
            }

        }
        // Reached for unregistered types other than "list", and for vertical sections whose type
        // is neither "22" nor "23". parseCards catches the exception, but direct callers of
        // parseCard must handle it.
        Logger.log(LOG_TAG, "parseCard: no card found for type" + cardType);
        throw new UnknownCardTypeException(cardType);
    }

    private static void registerCardClasses() {
        // Returns early once the map holds entries, so the puts below run only on the first call.
        if (!cardClasses.isEmpty()) {
            return;
        }

        cardClasses.put("order-item", OrderCard.class);
        cardClasses.put("full-screen-1", FullScreen1Card.class);
        cardClasses.put("text", TitleCard.class);
        cardClasses.put("carousel", CarouselCard.class);
        cardClasses.put("web-app", WebAppCard.class);
        cardClasses.put("instant-app", HomeAppCard.class);
        cardClasses.put("header", HeaderCard.class);
        cardClasses.put("offer", OfferCard.class);
        cardClasses.put("blank", BlankCard.class);
        cardClasses.put("native-ad", NativeAdCard.class);

    }
}
