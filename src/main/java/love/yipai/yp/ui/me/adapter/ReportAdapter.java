/*
 * Lists report reasons from a string array as RecyclerView rows, with a mark icon shown on at most
 * one row. setReportTypes supplies the rows, and setMarked records which position is marked and
 * redraws that row. A tap on a row passes the row view and its current layout position to the
 * registered ItemClickListener, then redraws every row.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import love.yipai.yp.R;

public class ReportAdapter extends RecyclerView.Adapter {

    private Activity activity ;
    private LayoutInflater inflater = null ;
    /**
     * Together with marked, this picks the single row whose mark icon is visible.
     */
    private int selectedPosition ;
    private boolean marked = false ;
    private String[] reportTypes;
    private ItemClickListener itemClickListener = null ;

    public ReportAdapter(Activity activity) {
        this.activity = activity ;
        inflater = LayoutInflater.from(this.activity) ;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setReportTypes(String[] reportTypes) {
        this.reportTypes = reportTypes;
        notifyDataSetChanged();
    }

    /**
     * Only the new position is redrawn here; a row marked earlier is refreshed by the full redraw
     * that follows each tap in bindItem.
     */
    public void setMarked(boolean marked, int position) {
        this.marked = marked;
        this.selectedPosition = position;
        this.notifyItemChanged(this.selectedPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ReportViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView markIcon ;
        TextView typeText ;

        public ReportViewHolder(View itemView) {
            super(itemView);
            markIcon = (ImageView) itemView.findViewById(R.id.report_mark);
            typeText = (TextView) itemView.findViewById(R.id.report_type) ;
        }
    }

    public ReportViewHolder inflateItem(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layou_report_item, parent, false) ;
        return new ReportViewHolder(itemView) ;
    }

    public void bindItem(final ReportViewHolder holder, int position) {
        // position must index into reportTypes; getItemCount returns 0 while the array is null, so
        // rows are bound only after setReportTypes.
        final String type = reportTypes[position] ;
        holder.typeText.setText(type);
        if (marked && selectedPosition==position) {
            holder.markIcon.setVisibility(View.VISIBLE);
        } else {
            holder.markIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read when the tap happens, not the position captured at
                // bind time, so the listener gets the row's current place.
                int position = holder.getLayoutPosition() ;
                // setItemClickListener must be called before any row can be tapped, because the
                // field starts null and is invoked without a check.
                itemClickListener.onItemClick(holder.itemView, position) ;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (reportTypes == null) {
            return 0 ;
        } else {
            return reportTypes.length ;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position) ;
    }
}
