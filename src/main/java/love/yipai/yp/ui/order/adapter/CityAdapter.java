/*
 * Supplies city names to an AdapterView, one text row per name, and reuses recycled rows through a
 * holder stored in each view's tag. setCities swaps in the caller's list and refreshes, and
 * getItem and getCity both read from that list by position.
 */
package love.yipai.yp.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<String> cities;
    private LayoutInflater inflater;

    public CityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a city across setCities
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder cityHolder;
        if (convertView == null) {
            // Inflated with no parent, so layout params from the row XML's root are not applied.
            convertView = inflater.inflate(R.layout.layout_bank_item, null);
            cityHolder = new CityViewHolder();
            cityHolder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(cityHolder);
        } else {
            cityHolder = (CityViewHolder) convertView.getTag();
        }
        // findViewById returns null when the layout lacks city_name; the row is then returned
        // without text.
        if (cityHolder.cityName != null) {
            cityHolder.cityName.setText(cities.get(position));
        }
        return convertView;
    }

    public String getCity(int position) {
        return cities.get(position);
    }

    public void setCities(List<String> cities) {
        // The caller's list is kept as is, not copied, so its later changes show after the next
        // refresh; passing null makes getCount throw.
        this.cities = cities;
        notifyDataSetChanged();
    }

    static class CityViewHolder {
        TextView cityName;
    }
}
