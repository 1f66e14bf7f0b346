package com.taltalio.clutch;

/** One image of the template-4 gallery. */
public class ItemDetails {
}
