package com.google.android.flexbox;

/** Stand-in for flexbox's FlexWrap: WRAP starts a new line when an item does not fit (unset: one line). */
public interface FlexWrap {

    int WRAP = 1;
}
