/*
 * Builds a text-only tab whose underline is shown when it is selected. Its label comes from index
 * 0 of the tab_button attributes.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import love.yipai.yp.R;

public class DMTabTextView extends RelativeLayout{

	private TextView textView;
	private View lineView;
	private boolean checked = false;
	
	public DMTabTextView(Context context) {
		// This constructor skips initView, so no layout is inflated and lineView stays null.
		super(context);
		
	}
	
	public DMTabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public DMTabTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	
	private void initView(Context context,AttributeSet attrs){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_main_tab_text_item, this);
		textView = (TextView) view.findViewById(R.id.tv_tab_item_text);
		lineView = view.findViewById(R.id.view_line);
		// Index 0 of tab_button holds the label, as in DMTabButton.
		TypedArray array = getResources().obtainAttributes(attrs, R.styleable.tab_button);
		String text = array.getString(0);
		array.recycle();
		textView.setText(text);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			lineView.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the underline's space, so the layout doesn't shift when the
			// selection changes.
			lineView.setVisibility(View.INVISIBLE);
		}
	}
}
