/*
 * Shows a swipeable preview of a list of SelectableOrderPhoto items, opening at a given index,
 * with a check box that reads and writes the flag of whichever photo is on screen. start packs the
 * list, index and amount into the Intent, and initViews reads them back and sets the check box
 * from the opening photo. initData then wires the pager, the check box and the toolbar. The
 * position field links them: the page listener updates it, and the check box writes the flag of
 * the photo at that index. On back, and on any key press, the whole list with its edited flags is
 * set as the RESULT_OK result under KEYPHOTO.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.ui.launch.adapter.PhotoPreviewPagerAdapter;

/**
 * 标记选择模式 photo preview
 * 用于 launch 页面 已选择的照片 点击预览 上部 拥有 选择框
 */
public class PhotoPreviewMarkActivity extends Base2Activity
{
    /**
     * Extra keys that start writes and initViews reads; setResultData uses its own key for the
     * returned list.
     */
    private static final String PHOTOS_KEY = "DATAS";
    private static final String POSITION_KEY = "POSITION";
    private static final String AMOUNT_KEY = "AMOUNT";

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;

    @BindString(R.string.save)
    String save;

    private PhotoPreviewPagerAdapter pagerAdapter;
    private ArrayList<SelectableOrderPhoto> photos;

    //当前选择中的position
    private int position = 0;
    private Integer amount;

    /**
     * The list travels as a Serializable extra, so the preview edits a list rebuilt from the
     * Intent, not the caller's own objects.
     */
    public static void start(Activity context, ArrayList<SelectableOrderPhoto> photos, Integer position, Integer amount)
    {
        Intent starter = new Intent(context, PhotoPreviewMarkActivity.class);
        starter.putExtra(PHOTOS_KEY, photos);
        starter.putExtra(POSITION_KEY, position);
        starter.putExtra(AMOUNT_KEY, amount);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_photo_preview_mark;
    }

    @Override
    protected String getLogTag()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        if (getIntent() != null)
        {
            // Both ints fall back to 0 when absent, so a missing position opens the first page.
            position = getIntent().getIntExtra(POSITION_KEY, 0);
            amount = getIntent().getIntExtra(AMOUNT_KEY, 0);
            photos = (ArrayList<SelectableOrderPhoto>) getIntent().getSerializableExtra(PHOTOS_KEY);
        }

        // position must be a valid index into photos here, or get throws. The check box starts out
        // matching that photo's flag.
        boolean flag = photos.get(position).isFlag();
        mCheckBox.setChecked(flag);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void initData()
    {
        super.initData();

        // The jump uses no animation. The page listener is attached afterwards, so this first jump
        // does not reach onPageSelected; initViews has already synced the check box.
        pagerAdapter = new PhotoPreviewPagerAdapter(activity, photos);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position, false);
        mViewPager.addOnPageChangeListener(new PageChangeListener());

        // Writes the flag of the photo at the shared position. When onPageSelected calls
        // setChecked with a changed value, this fires too and writes back the value just read, so
        // the flag stays the same.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                photos.get(position).setFlag(isChecked);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before super.onBackPressed finishes the activity, so the edited list
        // is the one returned.
        setResultData();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Runs for every key, not only Back; each call replaces the previous result Intent.
        setResultData();
        return super.onKeyDown(keyCode, event);
    }

    private void setResultData()
    {
        Intent mIntent = new Intent();
        // Sends back the same list read from the Intent, with its flags changed in place.
        mIntent.putExtra("KEYPHOTO", photos);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int selectedPosition)
        {
            // The shared field is updated first, so later check box changes apply to the photo now
            // shown.
            position = selectedPosition;

            boolean flag = photos.get(position).isFlag();
            mCheckBox.setChecked(flag);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }

}
