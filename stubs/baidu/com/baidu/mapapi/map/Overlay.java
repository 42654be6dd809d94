// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay: something drawn on a map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    /**
     * Null unless package code sets it: this stub lacks the SDK's setExtraInfo.
     */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    void changed() {
        if (map != null) {
            map.redraw();
        }
    }

    abstract void draw(Canvas canvas, TextureMapView view, MapStatus status);
}
