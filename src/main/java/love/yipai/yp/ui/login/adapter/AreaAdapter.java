/*
 * Displays a two-level list: each outer row shows an area's phoneticize heading and hosts a nested
 * RecyclerView driven by its own CityAdapter over that area's cities. A tap on a city comes back
 * from CityAdapter only as an index. That index is turned into the Area.City at that position and
 * passed to the OnAreaSelectListener. findPosition lets a caller map a heading key to an outer row
 * index, for example to scroll to it.
 */
package love.yipai.yp.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Area;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据源
     */
    private List<Area> areas;

    /**
     * 点击事件接口
     */
    private OnAreaSelectListener listener = null;

    /**
     * 设置数据源
     */
    public void setAreas(List<Area> areas) {
        // Keeps the caller's list by reference and then redraws every row, so later changes to
        // that list show up on the next redraw.
        this.areas = areas;
        this.notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听
     */
    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * Adapter构造函数
     *
     * @param context  context
     * @param listener listener
     */
    public AreaAdapter(Context context, OnAreaSelectListener listener) {
        this.context = context;
        // Starts with an empty list so getItemCount returns 0 until setAreas is called.
        this.areas = new ArrayList<>();
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_city_item, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AreaViewHolder viewHolder = (AreaViewHolder) holder;
        final Area area = areas.get(position);
        // An area with a null phoneticize gets a fixed popular-areas label instead of a letter
        // heading, and findPosition can never match such a row.
        if (area.getPhoneticize() != null) {
            viewHolder.phoneticizeView.setText(area.getPhoneticize());
        } else {
            viewHolder.phoneticizeView.setText("热门地区");
        }

        // A new layout manager and CityAdapter are built on every bind, so a recycled row never
        // keeps the previous area's cities.
        viewHolder.cityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.cityRecyclerView.setAdapter(new CityAdapter(context, area.getAreas(), new CityAdapter.OnCityClickListener() {
            @Override
            public void onCitySelected(int citySelected) {
                // The index is looked up in the same area list the inner adapter shows, so it
                // resolves to the city that was tapped.
                listener.onAreaSelected(area.getAreas().get(citySelected));
            }
        }));
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    /**
     * 提供给外部调用根据关键字搜索字段快速定位
     */
    public int findPosition(String key) {
        // A match at index 3 leaves i at 3 when the loop returns, so 3 is returned.
        int i = 0;
        for (Area area : areas) {
            // The key must match the heading exactly through equals. Rows with a null heading are
            // skipped, the first match wins, and -1 comes back when nothing matches.
            if (area.getPhoneticize() != null && area.getPhoneticize().equals(key)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {

        TextView phoneticizeView;
        RecyclerView cityRecyclerView;

        public AreaViewHolder(View view) {
            super(view);
            phoneticizeView = (TextView) view.findViewById(R.id.phoneticize);
            cityRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(Area.City city);
    }
}
