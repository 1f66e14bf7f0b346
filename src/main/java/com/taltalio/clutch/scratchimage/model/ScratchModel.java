package com.taltalio.clutch.scratchimage.model;

import java.util.List;

/**
 * The scratch-card answer: whether the member has attempts (liststatus), a message, the card,
 * the member's prizes and, for a new attempt, the prize image.
 */
public class ScratchModel {
    private String liststatus;

    private String message;

    private Card card;

    private List<List1> list;

    private List<List1> data;

    public String getListstatus() {
        return liststatus;
    }

    public String getMessage() {
        return message;
    }

    public Card getCard() {
        return card;
    }

    public List<List1> getList() {
        return list;
    }

    public List<List1> getData() {
        return data;
    }
}
