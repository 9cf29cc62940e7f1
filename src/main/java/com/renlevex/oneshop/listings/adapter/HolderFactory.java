/*
 * Creates view holders by reflection from a TypeInfo. It calls the card class's public static
 * onCreateViewHolder with the parent view group. Any reflection failure is rethrown as
 * IllegalStateException.
 */
package com.renlevex.oneshop.listings.adapter;

import android.view.ViewGroup;

import com.renlevex.oneshop.extras.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HolderFactory {
    private final static String TAG = HolderFactory.class.getCanonicalName();

    // Each card class provides a static onCreateViewHolder(ViewGroup) factory.
    public static ListingHolder createHolder(ViewGroup parent, CardRegistry.TypeInfo typeInfo) {
        Logger.debug(TAG, "getHolderFor: " + typeInfo);
        try {
            // getMethod finds only public methods, including ones inherited from a superclass, so
            // a subclass without its own factory would reuse its parent's.
            Method createMethod = typeInfo.type.getMethod("onCreateViewHolder", ViewGroup.class);
            // The receiver is null because the factory method is static.
            return (ListingHolder)createMethod.invoke(null, parent);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.toString());
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "rowan: " + typeInfo.toString());
            // The exception thrown inside the factory becomes the message of the rethrown
            // exception.
            throw new IllegalStateException(e.getCause().toString());
        }
    }
}
