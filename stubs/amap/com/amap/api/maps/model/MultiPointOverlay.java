// Stand-in for the AMap map SDK's com.amap.api.maps.model.MultiPointOverlay: many small points drawn at once;
// the map view draws the items last set.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class MultiPointOverlay {
    private final MultiPointOverlayOptions options;
    private final Runnable onChange;
    private final List<MultiPointItem> items = new ArrayList<>();

    public MultiPointOverlay(MultiPointOverlayOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void setItems(List<MultiPointItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        onChange.run();
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    public MultiPointOverlayOptions getOptions() {
        return options;
    }
}
