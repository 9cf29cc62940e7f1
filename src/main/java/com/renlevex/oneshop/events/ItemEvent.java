/*
 * Event object carrying one TabModel, set at construction and read through getItem().
 */
package com.renlevex.oneshop.events;

import com.renlevex.oneshop.models.TabModel;

public class ItemEvent {

    private TabModel item;

    public ItemEvent(TabModel item) {
        this.item = item;
    }

    public TabModel getItem() {
        return item;
    }
}
