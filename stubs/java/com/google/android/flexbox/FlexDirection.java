package com.google.android.flexbox;

/** Stand-in for flexbox's FlexDirection: ROW, items placed left to right (the only direction used). */
public interface FlexDirection {

    int ROW = 0;
}
