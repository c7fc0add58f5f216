/*
 * Lists devices as rows that show brand and model, and passes a tap on a row to a single
 * DeviceSelectListener as that row's index. Devices come in through setDevices, which empties the
 * list first, or through addDevices, which appends. Both end in a change notification so the
 * RecyclerView redraws.
 */
package love.yipai.yp.ui.verify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Device;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context
            = null;
    private LayoutInflater inflater
            = null;

    private final int itemWidth;
    private List<Device> devices;

    private DeviceSelectListener listener
            = null;

    public DeviceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        devices = new ArrayList<Device>();
        itemWidth = MyApplication.getScreenWidth() - 40;
    }

    /**
     * Clears the list, then appends. For null, addDevices does nothing, so the list stays empty
     * and the full refresh here is the only notification.
     */
    public void setDevices(List<Device> devices) {
        this.devices.clear();
        if (devices == null) {
            notifyDataSetChanged();
        }
        addDevices(devices);
    }

    public void addDevices(List<Device> devices) {
        if (null != devices) {

            int start = this.devices.size();
            int count = devices.size();

            this.devices.addAll(devices);

            // With 4 devices present and 3 added, rows 4 to 6 are announced as inserted. An
            // initially empty list or an empty batch gets a full refresh instead.
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start, count);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_device_search_item, parent, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DeviceViewHolder deviceVH = (DeviceViewHolder) holder;
        Device device = devices.get(position);
        // The row label is the brand and the model joined by one space.
        deviceVH.nameView.setText(
                device.getBrand() + " " + device.getModel());
        // The tap reports the adapter position captured at bind time. Nothing happens if no
        // listener is set.
        deviceVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Looks up the row's views once in the constructor, so binding does not search the layout
     * again.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameView;
        ImageView addIcon;

        public DeviceViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.rlDevice);
            nameView = (TextView) view.findViewById(R.id.tv_device);
            addIcon = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    public void setOnItemClickListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public static interface DeviceSelectListener {
        public void onItemClick(int position);
    }
}
