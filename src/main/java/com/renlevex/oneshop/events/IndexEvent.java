package com.renlevex.oneshop.events;

import com.renlevex.oneshop.actions.TabManager;

public class IndexEvent {
    int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    /**
     * -1 is resolved lazily to the Add Store tab, right after the pinned tabs, and cached, so later
     * calls return that index.
     */
    public int getIndex() {
        if(index == -1){
            TabManager manager = new TabManager();
            index = manager.countPinnedTabs() + 1;
        }
        return index;
    }
}
