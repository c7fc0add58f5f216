/*
 * Lists one area group's cities as tappable names. The city at selectedIndex is drawn in white
 * only when showSelection is true, and the rest use the area color. A tap stores the index,
 * redraws the list and reports the index through OnCityClickListener. AreaAdapter builds a new
 * instance on each bind with the selection it tracks, so in a group that was not already selected,
 * the highlight appears only after that rebind.
 */
package love.yipai.yp.ui.vip.adapter;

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

    private final Context context;
    private final LayoutInflater inflater;
    private List<Area.City> cities;
    private int selectedIndex = -1;
    private boolean showSelection = false;
    private OnCityClickListener listener;

    public CityAdapter(Context ctx, List<Area.City> cities,
                       boolean showSelection, int selectedIndex) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.cities = cities;
        this.showSelection = showSelection;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_area_item, null, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityViewHolder cityHolder = (CityViewHolder) holder;
        Area.City city = cities.get(position);
        cityHolder.nameView.setText(city.getName());

        // Both colors are set on every bind because row views are recycled and would otherwise
        // keep an earlier row's color.
        if (showSelection && position == selectedIndex)
            cityHolder.nameView.setTextColor(
                    context.getResources().getColor(R.color.white));
        else
            cityHolder.nameView.setTextColor(
                    context.getResources().getColor(R.color.area_color));

        cityHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored index only changes this instance's own redraw, and it matters only
                // when showSelection is true.
                selectedIndex = position;
                notifyDataSetChanged();
                dispatchCitySelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    private void dispatchCitySelected(int index) {
        if (listener != null)
            listener.onCityClick(index);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_area);
        }
    }

    public interface OnCityClickListener {
        void onCityClick(int index);
    }
}
