// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
// (point to address).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private AddressComponent addressDetail;
    private LatLng location;

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }

    ReverseGeoCodeResult(LatLng location, AddressComponent detail, String address) {
        this.location = location;
        this.addressDetail = detail;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * This class has only province, city and district fields. The SDK's AddressComponent also has
     * street and streetNumber.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
