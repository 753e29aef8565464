/*
 * Holds one integer error code, set from an ErrorCode, from a raw int passed through
 * ErrorCode.valueOf, or from a Throwable. It hands the code back as a map with the single key
 * "code".
 */
package com.brivarix.flutterrongcloudim.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 融云Flutter插件异常类
 */
public class RongException {
    private int code;

    public RongException(ErrorCode errorCode) {
        this.code = errorCode.getValue();
    }

    public RongException(int code) {
        this.code = ErrorCode.valueOf(code).getValue();
    }

    /**
     * The throwable is not read, so every instance built this way stores UNKNOWN's value.
     */
    public RongException(Throwable throwable) {
        this.code = ErrorCode.UNKNOWN.getValue();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("code", code);
        return map;
    }
}
