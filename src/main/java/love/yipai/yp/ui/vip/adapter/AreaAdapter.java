/*
 * Shows area groups as rows, each with a header and its own nested RecyclerView of cities driven
 * by a fresh CityAdapter. The selection is kept here as a group index plus a city index. When a
 * city is tapped, the CityAdapter callback reports it to the OnAreaSelectListener, stores both
 * indices and redraws every group, so only the chosen group's new CityAdapter is told to
 * highlight. setAreas swaps the data, and findPosition maps a header key back to a group row.
 */
package love.yipai.yp.ui.vip.adapter;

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

    private final Context context;
    private final LayoutInflater inflater;

    private List<Area> areas;

    /**
     * -1 means no group holds a selection; selectedCityIndex only matters for the row whose
     * position equals this value.
     */
    private int selectedAreaIndex = -1;
    private int selectedCityIndex;

    private OnAreaSelectListener listener;

    public AreaAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.areas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_area_list_item, null, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AreaViewHolder areaHolder = (AreaViewHolder) holder;
        final Area area = areas.get(position);

        // Groups with a null key get a fixed header label instead of a key.
        areaHolder.phoneticizeView.setText(
                area.getPhoneticize() == null ? "热门地区" : area.getPhoneticize());
        areaHolder.cityList.setLayoutManager(new LinearLayoutManager(AreaAdapter.this.context));
        // A new CityAdapter is built on every bind, so the highlight comes only from the two
        // selection fields passed here, never from an earlier CityAdapter.
        CityAdapter cityAdapter = new CityAdapter(AreaAdapter.this.context, area.getAreas(),
                selectedAreaIndex == position, selectedCityIndex);
        areaHolder.cityList.setAdapter(cityAdapter);
        cityAdapter.setListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int cityIndex) {
                // The selection is recorded only when a listener is set; without one the tap
                // changes nothing in this adapter.
                if (listener != null) {
                    listener.onCitySelected(area.getAreas().get(cityIndex), position);
                    selectedAreaIndex = position;
                    selectedCityIndex = cityIndex;
                    // Redrawing every row is what removes the highlight from the previously
                    // selected group and puts it on this one.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    /**
     * Scans linearly for the first group whose key equals the argument, skipping null keys. With
     * no match the loop runs to the end and position equals the size; for example, three groups
     * and no match give 3, so -1 is returned.
     */
    public int findPosition(String phoneticize) {
        int position = 0;
        for (Area area : areas) {
            if (area.getPhoneticize() != null && area.getPhoneticize().equals(phoneticize)) {
                break;
            }
            position++;
        }
        return position < areas.size() ? position : -1;
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {

        TextView phoneticizeView;
        RecyclerView cityList;

        public AreaViewHolder(View view) {
            super(view);
            phoneticizeView = (TextView) view.findViewById(R.id.tv_phoneticize);
            cityList = (RecyclerView) view.findViewById(R.id.rv_city);
        }
    }

    public interface OnAreaSelectListener {
        void onCitySelected(Area.City city, int areaIndex);
    }
}
