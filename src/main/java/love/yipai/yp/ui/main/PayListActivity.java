/*
 * List screen that offers three pay modes through BaseListActivity. On a tap it returns the chosen
 * mode as the PAY_MODE extra with RESULT_OK and closes.
 */
package love.yipai.yp.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import love.yipai.yp.R;

public class PayListActivity extends BaseListActivity {

    public static final String REQUEST_CODE_PAY_KEY = "requestCodePay";

    public static final int DEFAULT_CODE = 0;

    private ArrayAdapter adapter;

    private TextView titleView;

    // 付费模式
    private List<String> payModes = Arrays.asList("收费", "付费", "互免");

    @Override
    public void setupTitle(TextView title) {
        title.setText(getString(R.string.filter_pay));
    }

    @Override
    public void fillList(ListView listView, List items) {
        // The items list is the one loadItems returned, so rows and payModes share the same order
        // and index.
        adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes payModes directly, so tapping the second row returns "付费".
                String payMode = payModes.get(position);
                if ("requestCodePay".equals(REQUEST_CODE_PAY_KEY)) {
                    Intent data = new Intent();
                    data.putExtra("PAY_MODE", payMode);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public List<String> loadItems() {
        // Returns the fixed list itself; Arrays.asList gives a list whose size cannot change.
        return payModes;
    }
}
