// Stand-in for Baidu's search suggestion service (a server, not served): the app asks it for no
// suggestion, so it never answers.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public void destroy() {
    }
}
