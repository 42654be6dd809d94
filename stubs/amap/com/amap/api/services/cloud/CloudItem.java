// Stand-in for the AMap search SDK's com.amap.api.services.cloud.CloudItem: one row of a cloud map table
// (id, position, title, snippet and the table's own custom fields). Parcelable so lists of it travel in
// intents; two items are equal when their ids are (the same row).
package com.amap.api.services.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItem implements Parcelable {
    private final String id;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private HashMap<String, String> customfield = new HashMap<>();
    private int distance = -1;

    /**
     * Only the id, position, title, snippet, custom fields and distance are kept; the SDK's
     * CloudItem also carries creation and update times and images (getCreatetime, getUpdatetime,
     * getCloudImage), which this stub does not have.
     */
    public CloudItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    protected CloudItem(Parcel in) {
        id = in.readString();
        double lat = in.readDouble();
        double lon = in.readDouble();
        latLonPoint = new LatLonPoint(lat, lon);
        title = in.readString();
        snippet = in.readString();
        distance = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            customfield.put(in.readString(), in.readString());
        }
    }

    public String getID() {
        return id;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }

    public void setCustomfield(HashMap<String, String> customfield) {
        this.customfield = customfield == null ? new HashMap<String, String>() : customfield;
    }

    /** Metres from the centre of an around-search, -1 otherwise. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CloudItem)) return false;
        CloudItem other = (CloudItem) o;
        return id != null ? id.equals(other.id) : other.id == null && latLonPoint.equals(other.latLonPoint);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : latLonPoint.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeInt(distance);
        dest.writeInt(customfield.size());
        for (java.util.Map.Entry<String, String> e : customfield.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<CloudItem> CREATOR = new Creator<CloudItem>() {
        @Override
        public CloudItem createFromParcel(Parcel in) {
            return new CloudItem(in);
        }

        @Override
        public CloudItem[] newArray(int size) {
            return new CloudItem[size];
        }
    };
}
