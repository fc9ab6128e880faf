package org.cyvirix.libnativemanager.AdRate;

import org.cyvirix.lib.recommend.RecommendDownloader;

/** Fetches the ad-rate JSON: an HTTP GET of the request's URL. */
public class RateInfoFetcher {

    public String fetch(RateRequest request) throws Exception {
        return RecommendDownloader.get(request.getUrl());
    }
}
