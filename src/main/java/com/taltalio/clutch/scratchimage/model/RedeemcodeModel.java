package com.taltalio.clutch.scratchimage.model;

/** The answer to a pass code, a scratch percentage or a share: a code and a message. */
public class RedeemcodeModel {
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
