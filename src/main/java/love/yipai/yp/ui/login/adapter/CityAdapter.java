/*
 * Lists the names of one area's cities and reports a tap only as the row position to an
 * OnCityClickListener, leaving the listener to turn that position back into a city. AreaAdapter
 * builds one of these for each area row it binds.
 */
package love.yipai.yp.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Area;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据源
     */
    private List<Area.City> cities;

    /**
     * 点击事件接口
     */
    private OnCityClickListener listener = null;

    /**
     * 设置点击事件监听
     */
    public void setListener(OnCityClickListener listener) {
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
     * @param cities   cities
     * @param listener listener
     */
    public CityAdapter(Context context, List<Area.City> cities, OnCityClickListener listener) {
        this.context = context;
        // Keeps the caller's list by reference. It may be null, and getItemCount treats a null
        // list as empty.
        this.cities = cities;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_city_item_detail, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CityViewHolder viewHolder = (CityViewHolder) holder;
        Area.City city = cities.get(position);
        viewHolder.cityNameView.setText(city.getName());
        // The click listener is replaced on each bind and captures the bound position, so a
        // recycled view reports the index of the city it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCitySelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example when an area's getAreas returns null, so no
        // row is ever bound from it.
        return cities == null ? 0 : cities.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameView;

        public CityViewHolder(View view) {
            super(view);
            cityNameView = (TextView) view.findViewById(R.id.city_name);
        }
    }

    public interface OnCityClickListener {
        void onCitySelected(int citySelected);
    }
}
