// Stand-in for Baidu's reverse geocoding result (not served): the city of the point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String city;
    }

    private final AddressComponent address = new AddressComponent();

    public AddressComponent getAddressDetail() {
        return address;
    }
}
