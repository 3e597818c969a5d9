package com.midazo.lotto.remote;

import org.json.JSONArray;

/**
 * One "start-count-down-loto" message: a "count" message carries countDown, any other type
 * carries the drawn numbers in resultArray.
 */
public class SocketMessage {
    private final String type;
    private final Integer countDown;
    private final JSONArray resultArray;

    public SocketMessage(String type, Integer countDown, JSONArray resultArray) {
        this.type = type;
        this.countDown = countDown;
        this.resultArray = resultArray;
    }

    public String getType() {
        return type;
    }

    public Integer getCountDown() {
        return countDown;
    }

    public JSONArray getResultArray() {
        return resultArray;
    }

    public boolean isCountDowning() {
        return "count".equals(type);
    }
}
