package com.renlevex.oneshop.events;

import com.renlevex.oneshop.actions.TabManager;

public class IndexEvent {
    int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    /**
     * -1 is resolved lazily to the pinned-tab count and cached, so later calls return that count.
     */
    public int getIndex() {
        if(index == -1){
            TabManager manager = new TabManager();
            index = manager.countPinnedTabs();
        }
        return index;
    }
}
