package com.zenrino.wir.ugoproject.data;

/**
 * 旅行社搜索项：名称和团队码。Built by hand from the search reply and the saved history, and
 * written back to the history as JSON ({"code":…,"name":…}).
 */
public class TravelAgencyInfo {

    /**
     * 旅行社名称
     */
    private String name;
    /**
     * 团队码
     */
    private String code;

    public TravelAgencyInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
