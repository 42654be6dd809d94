/*
 * Wraps an AMap CloudItem so a list of these items can be sorted through Comparable. The copying
 * constructor passes the source's id, point, title and snippet to the superclass and keeps the
 * source itself, while the other two constructors build from raw values or a Parcel and leave that
 * reference null.
 */
package com.zenrino.wir.ugoproject.data;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.zenrino.wir.ugoproject.util.AMapUtil;

public class CloudItemInfo extends CloudItem implements Comparable<CloudItemInfo> {

    CloudItem cloudItem ;

    public CloudItem getCloudItem() {
        return cloudItem;
    }

    public CloudItemInfo(String id, LatLonPoint latLonPoint, String s1, String s2) {
        super(id, latLonPoint, s1, s2);
    }

    public CloudItemInfo(CloudItem cloudItem) {
        super(cloudItem.getID(),cloudItem.getLatLonPoint(),cloudItem.getTitle(),cloudItem.getSnippet());
        this.cloudItem = cloudItem;
    }

    protected CloudItemInfo(Parcel in) {
        super(in);
    }


    /**
     * Orders by the value AMapUtil.distance returns for each item's latitude and longitude, so a
     * natural-order sort puts the smaller value first.
     */
    @Override
    public int compareTo(@NonNull CloudItemInfo itemInfo) {
        // The two distances are compared directly, so items whose distances differ by less than
        // one unit are still ordered correctly, e.g. 3.2 sorts before 3.7.
        return Double.compare(AMapUtil.distance(this.getLatLonPoint().getLatitude(),this.getLatLonPoint().getLongitude()),AMapUtil.distance(itemInfo.getLatLonPoint().getLatitude(),itemInfo.getLatLonPoint().getLongitude()));
    }
}
