package com.norlano.ui.ads;

import java.util.ArrayList;

/**
 * One ad placement: its key, the network's app id and ad unit id, and the kind of ad.
 */
public class AdCode {
    public final Enum key;
    public final String appId;
    public final String adUnitId;
    public final AdsHelperInterface.AdType type;

    public AdCode(Enum key, String appId, String adUnitId, AdsHelperInterface.AdType type) {
        this.key = key;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.type = type;
    }

    /**
     * The codes whose key is one of keys, in the order of keys; a null key is skipped.
     */
    public static AdCode[] getAdCodesSubarrayFromArray(AdCode[] codes, Enum[] keys) {
        ArrayList<AdCode> result = new ArrayList<>();
        for (Enum key : keys) {
            if (key == null) continue;
            for (AdCode code : codes) {
                if (code.key == key) result.add(code);
            }
        }
        return result.toArray(new AdCode[0]);
    }
}
