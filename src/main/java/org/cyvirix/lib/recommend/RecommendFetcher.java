package org.cyvirix.lib.recommend;

/** Loads the recommend button's list: AsyncContentLoader under this name. */
public class RecommendFetcher extends AsyncContentLoader {

    public RecommendFetcher(RecommendRequest request) {
        super(request);
    }

    public interface FetchListener extends LoadListener {
    }
}
