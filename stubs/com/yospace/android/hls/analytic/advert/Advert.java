// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

import java.util.List;

public class Advert {
    private final String id;
    private final LinearCreative linearCreative;
    private final List<NonLinearCreative> nonLinearCreatives;

    public Advert(String id, LinearCreative linearCreative, List<NonLinearCreative> nonLinearCreatives) {
        this.id = id;
        this.linearCreative = linearCreative;
        this.nonLinearCreatives = nonLinearCreatives;
    }

    public String getId() {
        return id;
    }

    public LinearCreative getLinearCreative() {
        return linearCreative;
    }

    public List<NonLinearCreative> getNonLinearCreatives() {
        return nonLinearCreatives;
    }
}
