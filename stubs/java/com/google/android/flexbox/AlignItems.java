package com.google.android.flexbox;

/** Stand-in for flexbox's AlignItems: STRETCH makes every item as tall as its line (unset: top-aligned). */
public interface AlignItems {

    int STRETCH = 4;
}
