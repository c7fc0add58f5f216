/*
 * Callback contract for binding a caller-supplied RecyclerView.ViewHolder.
 */
package love.yipai.yp.util;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderBinder {

    void bindViewHolder(RecyclerView.ViewHolder holder);

}
