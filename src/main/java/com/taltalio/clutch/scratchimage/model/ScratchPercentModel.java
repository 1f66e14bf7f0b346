package com.taltalio.clutch.scratchimage.model;

/** The answer to a scratch percentage report: a code and a message. */
public class ScratchPercentModel {
    private String code;

    private String message;
}
