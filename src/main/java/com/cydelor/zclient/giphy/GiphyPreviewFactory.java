/*
 * Builds GiphySharingPreviewFragment objects through a single instance created when the class
 * loads, attaching an optional search term as a fragment argument under a fixed key; fragmentTag
 * holds the fragment class's simple name for callers.
 */
package com.cydelor.zclient.giphy;

import android.os.Bundle;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GiphyPreviewFactory {
    public static GiphyPreviewFactory instance;
    private final String fragmentTag;
    private final int maxSearchLength;
    private final String searchTermKey;

    static {
        new GiphyPreviewFactory();
    }

    private GiphyPreviewFactory() {
        instance = this;
        this.fragmentTag = GiphySharingPreviewFragment.class.getSimpleName();
        this.searchTermKey = "SEARCH_TERM";
        this.maxSearchLength = 800;
    }

    public String getFragmentTag() {
        return this.fragmentTag;
    }

    public String getSearchTermKey() {
        return this.searchTermKey;
    }

    public GiphySharingPreviewFragment newFragment(Option<String> option) {
        GiphySharingPreviewFragment giphySharingPreviewFragment = new GiphySharingPreviewFragment();
        // Scala's Option.foreach runs the function only for Some, so with None the fragment gets
        // no arguments Bundle at all.
        option.foreach(new AbstractFunction1() {
            private void putSearchTerm(String u) {
                Bundle bundle = new Bundle();
                bundle.putString(GiphyPreviewFactory.instance.getSearchTermKey(), u);
                giphySharingPreviewFragment.setArguments(bundle);
            }

            @Override
            public final Object apply(Object obj) {
                putSearchTerm((String) obj);
                // The function must return a value, so it returns the boxed Unit.
                return BoxedUnit.UNIT;
            }
        });
        return giphySharingPreviewFragment;
    }
}
