package com.renlevex.oneshop.activities;

import com.renlevex.oneshop.Host;

import java.util.function.BooleanSupplier;

/** Settles the host until a condition holds (the network is real, so its time varies). */
final class Await {
    private Await() {
    }

    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Host.settle(100);
        }
        return condition.getAsBoolean();
    }
}
