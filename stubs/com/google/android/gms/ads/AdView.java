// Stands in for Google Mobile Ads' AdView (plain stand-in): a real View that can be laid out, shown and hidden; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View here; the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdUnitId(final String pAdUnitId) {
        this.mAdUnitId = pAdUnitId;
    }

    public void setAdSize(final AdSize pAdSize) {
        this.mAdSize = pAdSize;
    }

    /** Does nothing: no ad is ever fetched. */
    public void loadAd(final AdRequest pAdRequest) {
    }
}
