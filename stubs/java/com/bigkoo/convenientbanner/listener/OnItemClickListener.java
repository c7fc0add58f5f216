package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner's OnItemClickListener: told the position of the page tapped. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
