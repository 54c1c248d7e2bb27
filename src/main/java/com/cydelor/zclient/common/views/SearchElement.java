package com.cydelor.zclient.common.views;

/**
 * An element a search box shows besides the typed text (a picked user's chip), handed to
 * {@link com.cydelor.zclient.usersearch.views.SearchEditText.Callback#onSearchStateChanged}.
 */
public class SearchElement {
}
