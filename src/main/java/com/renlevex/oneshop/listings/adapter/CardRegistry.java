/*
 * Keeps a process-wide map from card class name to view-type info, so that a class maps to an
 * index and an index maps back to its class.
 */
package com.renlevex.oneshop.listings.adapter;

import java.util.HashMap;

// Assigns each card class a view-type index in order of first use.
public class CardRegistry {
    public static class TypeInfo {
        public Class type;
        public int index;

        public TypeInfo(Class type, int index) {
            this.type = type;
            this.index = index;
        }

        @Override
        public String toString() {
            return "type: " + type.getCanonicalName() + "\nindex: " + index;
        }
    }

    /**
     * Keyed by canonical class name; it is static, so indices are shared by every adapter.
     */
    private static HashMap<String, TypeInfo> cardTypes = new HashMap<>();

    public static TypeInfo getTypeInfo(Class type) {
        if (!cardTypes.containsKey(type.getCanonicalName())) {
            // construct type
            TypeInfo typeInfo = new TypeInfo(type, cardTypes.size());
            cardTypes.put(type.getCanonicalName(), typeInfo);
        }

        return cardTypes.get(type.getCanonicalName());
    }

    public static TypeInfo getTypeInfoByIndex(int index) {
        // Linear scan over all entries; an index that was never handed out returns null.
        for (String key : cardTypes.keySet()) {
            TypeInfo type = cardTypes.get(key);
            if (type.index == index) return type;
        }

        return null;
    }
}
