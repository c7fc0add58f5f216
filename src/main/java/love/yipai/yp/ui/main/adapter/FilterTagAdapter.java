/*
 * Shows filter labels as a single-choice grid of buttons. selectedFlags keeps one boolean per
 * label, all false at construction. onBindViewHolder picks each button's background from these
 * flags and stores the position as the item view's tag. onClick reads that tag, selects that label
 * alone, redraws and then tells the listener. The first label is drawn as selected on its first
 * bind, before any click.
 */
package love.yipai.yp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;

/**
 * 筛选标签适配器
 */
public class FilterTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener  {
    private Context context;
    private List<String> filterTags;
    private LayoutInflater inflater = null;
    /**
     * Sized once from the constructor's list, so the label list must not grow afterwards or the
     * flag lookups go out of range.
     */
    Vector<Boolean> selectedFlags = new Vector<>();
    private boolean firstBindPending = true;
    private OnFilterClickListener filterClickListener = null;

    public FilterTagAdapter(Context context, List<String> filterTags) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.filterTags = filterTags;
        for (String filterTag : filterTags) {
            selectedFlags.add(false);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.filterClickListener = onFilterClickListener;
    }

    @Override
    public void onClick(View view) {
        // A tap makes the tapped label the only selected one, and tapping an already selected
        // label keeps it selected rather than clearing it. Example: flags [false, true, false] and
        // a tap on 0 give [true, false, false].
        int pos = (int) view.getTag();
        for(int i =0; i< filterTags.size(); i++){
            if(i == pos){
                if(!selectedFlags.get(pos)){
                    selectedFlags.set(pos,!selectedFlags.get(pos));
                }
            } else {
                selectedFlags.set(i, false);
            }
        }

        // Every row is rebound because the previous selection may be anywhere in the list.
        notifyDataSetChanged();
        if (null != filterClickListener) {
            filterClickListener.onFilterClick(view, pos);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return filterTags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.filter_item, parent, false);
        FilterTagAdapter.FilterViewHolder holder = new FilterTagAdapter.FilterViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String filterTag = filterTags.get(position);
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.filterTextView.getLayoutParams();
        // Three buttons share the screen width minus 64dp. For example, on a 1080px screen where
        // 64dp is 192px, each button is (1080 - 192) / 3 = 296px wide.
        layoutParams.width  = (MyApplication.getScreenWidth() - AppUtils.dpToPx(64, context))/ 3;
        viewHolder.filterTextView.setLayoutParams(layoutParams);
        viewHolder.filterTextView.setText(filterTag);
        if (selectedFlags.get(position)) {
            viewHolder.filterTextView.setBackgroundResource(R.drawable.filter_button_selected);
        } else {
            viewHolder.filterTextView.setBackgroundResource(R.drawable.filter_button_normal);
        }
        // This one-time override marks the first label selected although its flag is still false.
        // Once it is consumed, position 0 follows its flag like every other row.
        if (position == 0 && firstBindPending) {
            viewHolder.filterTextView.setBackgroundResource(R.drawable.filter_button_selected);
            firstBindPending = false;
        }

        holder.itemView.setTag(position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView filterTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterTextView = (TextView) itemView.findViewById(R.id.filter_text);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(View view, int position);
    }


}
