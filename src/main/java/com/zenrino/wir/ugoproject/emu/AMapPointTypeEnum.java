/*
 * Maps a map point-type label to a mipmap icon resource id. getImg walks the constants in
 * declaration order and returns the icon of the first one whose label equals the input exactly. It
 * returns -1 when the input is null or matches no label.
 */
package com.zenrino.wir.ugoproject.emu;

import com.zenrino.wir.ugoproject.R;

/**
 * 高德类型枚举
 */

public enum AMapPointTypeEnum {

    SCENERY("景区", R.mipmap.map_icon_scenery),
    SCENERY_5A("5A景区", R.mipmap.map_icon_scenery_5a),
    /**
     * The long label "5A景区" and the short "5A" give the same icon, so either form of input
     * matches. The 4A and 3A pairs below work the same way.
     */
    SCENERY_5("5A", R.mipmap.map_icon_scenery_5a),
    SCENERY_4A("4A景区", R.mipmap.map_icon_scenery_4a),
    SCENERY_4("4A", R.mipmap.map_icon_scenery_4a),
    SCENERY_3A("3A景区", R.mipmap.map_icon_scenery_3a),
    SCENERY_3("3A", R.mipmap.map_icon_scenery_3a),
    HERITAGE("非物质文化遗产", R.mipmap.map_icon_heritage),
    LOCALPRODUCT("特产", R.mipmap.map_icon_local),
    RED_SCENERY("红色景区", R.mipmap.map_icon_red_trip),
    FARM("农场", R.mipmap.map_icon_farm),
    ECO_TOWN("生态园", R.mipmap.map_icon_eco_town),
    AGRITOURISM("农家乐", R.mipmap.map_icon_agritourism),
    SAVE_POOR("扶贫", R.mipmap.map_icon_save_poor),
    CAMPSITE("营地", R.mipmap.map_icon_campsite),
    CATE("美食", R.mipmap.map_icon_cate),
    TRUMPET("小喇叭", R.mipmap.map_icon_trumpet);

    private String type;

    private int imgId;

    AMapPointTypeEnum(String type, int imgId) {
        this.type = type;
        this.imgId = imgId;
    }

    /**
     * String.equals is exact and case- and whitespace-sensitive, so " 5A" misses and returns -1.
     * Android resource ids are positive, so -1 marks a miss.
     */
    public static int getImg(String type) {
        if (type != null) {
            for (AMapPointTypeEnum ampte : AMapPointTypeEnum.values()) {
                if (ampte.type.equals(type)) {
                    return ampte.imgId;
                }
            }
        }
        return -1;
    }
}
