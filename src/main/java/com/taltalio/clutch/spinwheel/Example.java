package com.taltalio.clutch.spinwheel;

/**
 * The spin-wheel answer: a code and a message, the card with its prizes, the member's past
 * spins and, for a new attempt, the attempt.
 */
public class Example {
    private String code;

    private String message;

    private Card card;

    private java.util.List<List> list;

    private java.util.List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Card getCard() {
        return card;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public java.util.List<Data> getData() {
        return data;
    }
}
