/*
 * Shows the sent and received invitation lists as two swipeable tabs and reports back to the
 * calling screen which of the two tabs the user has looked at. Callers choose the starting tab and
 * pass an unread-offer code. initPager uses these to open the right tab and to put a dot on the
 * other tab when the code calls for it. Each tab visit, through the pager listener or the initial
 * setup, sets one of two seen flags and calls setReadResult, which replaces the activity result
 * with the current pair of flags.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.config.Constants;
import love.yipai.yp.ui.me.adapter.MyPagerAdapter;
import love.yipai.yp.ui.me.fragment.InvitationFragment;

public class InvitationActivity extends AppCompatActivity {

    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;
    @BindView(R.id.mTab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindString(R.string.attention_title)
    String attentionTitle;
    @BindString(R.string.me_send)
    String meSend;
    @BindString(R.string.me_receive)
    String meReceive;

    public static final String EXTRA_USER_ID = "mUserId";
    public static final String EXTRA_SEND_OR_RECEIVE = "send_or_receive";
    public static final String EXTRA_READ_COUNTS = "read_counts";
    public static final String EXTRA_OFFER_UNREAD = "offer_unread";

    private String userId;
    /**
     * 0 opens the sent tab, which is also the default when the extra is missing, and 1 opens the
     * received tab. Any other value leaves both flags unset at start.
     */
    private int sendOrReceive;
    /**
     * Read only in initPager, to decide whether the tab that is not opened gets a dot; see the
     * cases there.
     */
    private int offerUnread;

    private int sendUnread;
    private int receiveUnread;
    /**
     * Once true, these flags stay true; setReadResult reports them as the sender and receiver
     * extras.
     */
    private boolean sendTabSelected = false;
    private boolean receiveTabSelected = false;

    private ArrayList<Fragment> fragments;

    public static void start(Activity activity, String userId){
        Intent intent = new Intent(activity,InvitationActivity.class);
        intent.putExtra(EXTRA_USER_ID,userId);
        activity.startActivity(intent);
    }

    /**
     * Unlike start, this also passes which tab to open and the unread code that controls the dots.
     */
    public static void startWithOffers(Activity activity, String userId, int sendOrReceive, int offerUnread){
        Intent intent = new Intent(activity,InvitationActivity.class);
        intent.putExtra(EXTRA_USER_ID,userId);
        intent.putExtra(EXTRA_SEND_OR_RECEIVE,sendOrReceive);
        intent.putExtra(EXTRA_OFFER_UNREAD,offerUnread);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        if(intent != null){
            userId = intent.getStringExtra(EXTRA_USER_ID);
            sendOrReceive = intent.getIntExtra(EXTRA_SEND_OR_RECEIVE,0);  //默认进入发送列表
            offerUnread = intent.getIntExtra(EXTRA_OFFER_UNREAD,0);
        }

        fragments = new ArrayList<>();
        initPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.return_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_arrow:
                onBackPressed();
                break;
        }
    }

    private void initPager(){

        // The fragment created with true is page 0, under the send title, and the one created with
        // false is page 1, under the receive title; the titles array below must keep the same
        // order.
        Fragment sender = InvitationFragment.newInstance(true);
        Fragment receiver = InvitationFragment.newInstance(false);

        fragments.add(sender);
        fragments.add(receiver);

        MyPagerAdapter adapter=new MyPagerAdapter(getSupportFragmentManager(),fragments,mTabLayout.getTabCount());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly while the pager moves, with position as the leftmost visible
                // page, so the tab being scrolled from is marked seen and its dot is hidden again
                // on every call.
                mTabLayout.hideMsg(position);

                switch (position){
                    case 0:
                        sendTabSelected = true;
                        break;
                    case 1:
                        receiveTabSelected = true;
                        break;
                    default:
                        break;
                }

                setReadResult();
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                mTabLayout.hideMsg(position);
                switch (position){
                    case 0:
                        sendTabSelected = true;
                        break;
                    case 1:
                        receiveTabSelected = true;
                        break;
                    default:
                        break;
                }

                setReadResult();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        String[] titles = new String[]{meSend,meReceive};
        mTabLayout.setViewPager(mViewPager,titles,this,fragments);
        // Opened on the sent tab: codes 2 and 3 put a dot on the received tab, and any other code
        // shows no dot.
        if(sendOrReceive == 0){
            sendTabSelected = true;
            switch (offerUnread){
                case 2:
                    mTabLayout.showDot(1);
                    mTabLayout.setMsgMargin(1,10,4);
                    break;
                case 3:
                    mTabLayout.showDot(1);
                    mTabLayout.setMsgMargin(1,10,4);
                    break;
            }
        } else if (sendOrReceive == 1){
            mViewPager.setCurrentItem(1);
            mTabLayout.setCurrentTab(1);
            receiveTabSelected = true;

            switch (offerUnread){
                case 1:
                    mTabLayout.showDot(0);
                    mTabLayout.setMsgMargin(0,10,4);
                    break;
                case 3:
                    mTabLayout.showDot(0);
                    mTabLayout.setMsgMargin(0,10,4);
                    break;
            }

            sendOrReceive = 0;
        }

        // Sets an initial result, so the caller gets the starting tab's flag even if the user
        // leaves without switching tabs.
        setReadResult();
    }

    private void setReadResult(){

        Intent intent = new Intent();

        // Example: when the screen is opened on the sent tab and then swiped to received, both
        // flags are true and both extras are true. If neither flag is set, the intent goes out
        // with no extras.
        if(sendTabSelected && receiveTabSelected){
            intent.putExtra("receiver",true);
            intent.putExtra("sender",true);
        } else {

            if(sendTabSelected && !receiveTabSelected){
                intent.putExtra("sender",true);
                intent.putExtra("receiver",false);
            }

            if(!sendTabSelected && receiveTabSelected){
                intent.putExtra("receiver",true);
                intent.putExtra("sender",false);
            }
        }

        // Each call replaces the earlier result, so the caller receives the flags as they stood at
        // the last call.
        setResult(Constants.RESULT_OFFER_READ,intent);
    }

}
