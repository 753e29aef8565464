package com.brivarix.flutterrongcloudim.common;

/**
 * Error codes that the IM client reports, with their numbers; any other number is UNKNOWN.
 */
public enum ErrorCode {
    TOKEN_INCORRECT(31004),
    UNKNOWN(-1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 31004 gives TOKEN_INCORRECT. Any number with no constant, such as 42, gives UNKNOWN.
     */
    public static ErrorCode valueOf(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.value == code) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
