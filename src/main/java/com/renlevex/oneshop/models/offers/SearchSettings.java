/*
 * Type for the offers "search" object; it adds nothing to TabModel.
 */
package com.renlevex.oneshop.models.offers;

import com.renlevex.oneshop.models.TabModel;

public class SearchSettings extends TabModel {
}
