/*
 * Shows certified sets as a list of toggleable rows and keeps a selected flag for each row. Sets
 * come in through setSets, addSets or addSet. Each appended set also appends a flag to the
 * selection vector at the same index, so the two lists stay the same length. Binding colours a row
 * by its flag. A tap flips the flag, redraws the row and reports the new state to the registered
 * SelectionListener. selectItem and deselectItem change a flag from outside without calling the
 * listener.
 */
package love.yipai.yp.ui.verify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.CertifiedSet;

public class CertifiedSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context
            = null;
    private LayoutInflater inflater
            = null;

    private final int itemWidth;
    private List<CertifiedSet> sets;

    /**
     * Holds the selected flag for each entry of sets, index for index. Every add to sets appends
     * one flag here, and setSets clears both lists together.
     */
    private Vector<Boolean> selection;

    private SelectionListener listener
            = null;

    public CertifiedSetAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        sets = new ArrayList<CertifiedSet>();
        selection = new Vector<Boolean>();
        itemWidth = MyApplication.getScreenWidth() - 40;
    }

    /**
     * Empties both lists first so the flags stay aligned, then appends the new sets unselected.
     * With null, only the full refresh here runs, because addSets ignores null, so the list is
     * left empty.
     */
    public void setSets(List<CertifiedSet> sets) {
        this.sets.clear();
        selection.clear();
        if (sets == null) {
            notifyDataSetChanged();
        }
        addSets(sets);
    }

    public void addSets(List<CertifiedSet> sets) {
        if (null != sets) {

            int start = this.sets.size();
            int count = sets.size();

            this.sets.addAll(sets);

            for (CertifiedSet set : sets) {
                selection.add(false);
            }

            // When appending to a non-empty list, only the new rows are announced: with 3 sets
            // present and 2 added, rows 3 and 4 are inserted. When the list was empty or the batch
            // was empty, the whole list is refreshed instead.
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start, count);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a single set that starts selected, whereas addSets adds its sets unselected.
     */
    public void addSet(CertifiedSet set) {
        this.sets.add(set);
        selection.add(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_device_select_item, parent, false);
        return new CertifiedSetViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CertifiedSetViewHolder setVH = (CertifiedSetViewHolder) holder;
        CertifiedSet set = sets.get(position);
        setVH.nameView.setText(set.getName());
        // Selected rows get white text on the blue rounded background. Unselected rows get
        // app-blue text on the plain rounded background.
        if (selection.get(position)) {
            setVH.nameView.setTextColor(
                    context.getResources().getColor(R.color.white));
            setVH.container.setBackgroundResource(R.drawable.round_rectangle_blue_bg);
        } else {
            setVH.nameView.setTextColor(
                    context.getResources().getColor(R.color.app_blue));
            setVH.container.setBackgroundResource(R.drawable.round_rectangle_bg);
        }
        setVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag at the position captured at bind time and redraws that row. It
                // then reports the direction to the listener based on the new value.
                selection.set(position, !selection.get(position));
                notifyItemChanged(position);
                if (null != listener) {
                    if (selection.get(position)) {
                        listener.onItemSelected(position);
                    } else {
                        listener.onItemDeselected(position);
                    }
                }
            }
        });
    }

    /**
     * Sets a flag without calling the listener. The position must lie within the current list, or
     * Vector.set throws.
     */
    public void selectItem(int position) {
        selection.set(position, true);
        notifyItemChanged(position);
    }

    public void deselectItem(int position) {
        selection.set(position, false);
        notifyItemChanged(position);
    }

    class CertifiedSetViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameView;

        public CertifiedSetViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.rlDevice);
            nameView = (TextView) view.findViewById(R.id.tv_device);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public static interface SelectionListener {
        public void onItemSelected(int position);
        public void onItemDeselected(int position);
    }
}
