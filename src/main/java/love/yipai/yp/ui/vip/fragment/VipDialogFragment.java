/*
 * Shows a dialog with the user's remaining free booking chances and lets them spend one, open the
 * membership screen or open the invitation screen. newInstance stores its arguments in a Bundle,
 * and onCreate reads them back into fields. onCreateDialog builds the window and binds the views,
 * and onStart refreshes the text each time the dialog starts. Spending a chance starts a presenter
 * call with this fragment as the view. The callbacks showOrder, showTagSuccess and showYueResult
 * then lower the stored counter and open the chat contacts view inside mRootView, while
 * loadDataApiError and loadDataFailure report errors.
 */
package love.yipai.yp.ui.vip.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.contract.DemandDetailContract;
import love.yipai.yp.contract.SampleContract;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.DemandPresenter;
import love.yipai.yp.presenter.SampleDetailPresenter;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.ui.me.InvitationActivity;
import love.yipai.yp.ui.vip.CalendarActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.SharedPrefUtils;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.util.UserPrefs;

public class VipDialogFragment extends DialogFragment implements SampleContract.View2, UserContract.View2, DemandDetailContract.DemandDetailView {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    public static final String INVITATION_SENT = "invitation_sent";
    public static final String IS_TO_CHAT = "is_to_chat";
    public static final String USER_ID = "user_id";
    public static final String DEMAND_OR_SAMPLE_ID = "demand_or_sample_id";
    private static final String ITEM_TYPE = "item_type";
    private static final String DEMAND_TYPE = "demand_type";


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.ll_btns)
    LinearLayout llBtns;

    @BindView(R.id.confirm_invite)
    TextView tvConfirm;

    @BindView(R.id.join_membership)
    TextView tvJoin;

    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;


    private ItemType itemType;
    private Demand.TargetEnum demandType;

    /**
     * Filled in onStart from the counter that matches demandType; consumeFreeChance and
     * showYueResult save this value minus one, never below zero.
     */
    private int remainingChances;
    private boolean invitationSent;
    private boolean isToChat;
    private String userId;
    private String demandOrSampleId;
    private Context context;

    public VipDialogFragment() {

    }

    /**
     * id is a demand or sample id, read by itemType; a null type sends a confirm click through
     * UserPresenter.yue, and a null demandType uses the general counter.
     */
    public static VipDialogFragment newInstance(boolean invitationSent, boolean isToChat, String userId, String id, ItemType type,Demand.TargetEnum demandType) {
        VipDialogFragment fragment = new VipDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(INVITATION_SENT, invitationSent);
        args.putBoolean(IS_TO_CHAT,isToChat);
        args.putString(USER_ID, userId);
        args.putString(DEMAND_OR_SAMPLE_ID, id);
        args.putSerializable(ITEM_TYPE, type);
        args.putSerializable(DEMAND_TYPE, demandType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the fields keep their defaults: false for both flags and null for the
        // ids and types.
        Bundle b = getArguments();
        if (b!=null){
            invitationSent = b.getBoolean(INVITATION_SENT);
            isToChat = b.getBoolean(IS_TO_CHAT);
            userId = b.getString(USER_ID);
            demandOrSampleId = b.getString(DEMAND_OR_SAMPLE_ID);
            itemType = (ItemType) b.getSerializable(ITEM_TYPE);
            demandType = (Demand.TargetEnum) b.getSerializable(DEMAND_TYPE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Kept for the callbacks that run after a presenter responds, which pass it to UserPrefs,
        // SharedPrefUtils and LoginNetease.
        context = getActivity();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_vip);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // clear the background
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Binding must follow setContentView so the views exist; onStart and the click handler use
        // these fields.
        ButterKnife.bind(this,dialog);
        return dialog;
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart can run more than once, and the title is filled with append, so it is cleared
        // first to avoid repeating the text.
        tvTitle.setText("");
        SpannableString ss = null;
        // demandType s reads the general counter and m reads the model counter, each with its own
        // wording; null uses the general counter with a plain booking message.
        if (demandType!=null){
            switch (demandType){
                case s:
                    remainingChances = UserPrefs.getFreeChatTimesOthers(context);
                    ss = new SpannableString("您还剩下 "+remainingChances+" 次免费约模特的机会");
                    break;
                case m:
                    remainingChances = UserPrefs.getFreeChatTimesModel(context);
                    ss = new SpannableString("您还剩下 "+remainingChances+" 次免费约摄影师的机会");
                    break;
            }
        }else {
            remainingChances = UserPrefs.getFreeChatTimesOthers(getContext());
            ss = new SpannableString("您还剩下 "+remainingChances+" 次免费约拍机会");
        }

        // At zero or below the confirm button is disabled; the calendar branch in onClick also
        // checks for a positive count.
        if (remainingChances <=0 ){
            tvConfirm.setEnabled(false);
        }
        // The prefix is four characters and a space, so characters 5 and 6 are enlarged to 32dp
        // and bolded; a count of 3 styles "3 " and a count of 12 styles "12".
        ss.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(32,getContext())),5,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD),5,7,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTitle.append(ss);
        tvDesc.setText("开通会员即可无限次免费约拍");
        // Each start shows the button row and hides the invite link.
        llBtns.setVisibility(View.VISIBLE);
        tvInvite.setVisibility(View.GONE);
    }

    @Override
    public void showDemand(Demand demand) {

    }

    @Override
    public void showOrder(Order order) {
        // A returned order means the chance was used, so the matching counter is lowered.
        consumeFreeChance();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showSample(Sample sample) {

    }

    @Override
    public void showPurchaseSuccess() {

    }

    @Override
    public void showDeleteSuccess() {
    }

    @Override
    public void showTagSuccess(Object result) {
        // Lowers the matching counter when this result arrives.
        consumeFreeChance();
    }


    /**
     * The binding class attaches debounced listeners to these four ids and routes every click
     * here.
     */
    @OnClick({R.id.confirm_invite,R.id.join_membership,
            R.id.tv_invite,R.id.dialog_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_invite:
                // In chat mode the dialog's item type picks the request: none calls yue, S
                // purchases the sample, D queries the demand. Each of these branches returns early
                // and skips the shared dismiss below.
                if (isToChat && userId!=null){
                    if (itemType == null) {
                        // the dialog stays open; the result is shown in its root view
                        new UserPresenter(this).yue(userId);
                        return;
                    } else
                        switch (itemType){
                            case S:
                                // The dialog is dismissed at once while the request is still
                                // running.
                                new SampleDetailPresenter(this).purchase(demandOrSampleId);
                                getDialog().dismiss();
                                return;
                            case D:
                                new DemandPresenter(this,demandOrSampleId).getDemandCount(demandOrSampleId);
                                getDialog().dismiss();
                                return;
                                 default:
                                     getDialog().dismiss();
                                     return;
                        }

                }else if (!isToChat && remainingChances >0){
                    // 选择约拍日期，发出邀约
                    CalendarActivity.start(getActivity(), demandOrSampleId);
                }
                break;
            case R.id.join_membership:
                MyVipActivity.start(getContext());
                break;
            case R.id.tv_invite:
                InvitationActivity.start(getActivity(), MyApplication.getUserId());
                break;
            default:
                break;
        }
        // Reached by the membership, invite and close buttons and by non-returning confirm paths,
        // so each of these closes the dialog.
        getDialog().dismiss();
    }

    /**
     * Picks the counter from itemType, and for D from demandType, then saves the remaining count
     * minus one floored at zero: 1 becomes 0, and 0 stays 0. It then adds the id to the stored
     * "id_list" and opens the contacts view for userId.
     */
    private void consumeFreeChance() {
        switch (itemType){
            case S:
                UserPrefs.saveFreeChatTimesOthers(context, remainingChances-1 > 0 ? remainingChances-1:0);
                break;
            case D:
                if (demandType != null) {
                    switch (demandType){
                        case s:
                            UserPrefs.saveFreeChatTimesOthers(context, remainingChances-1 > 0 ? remainingChances-1:0);
                            break;
                        case m:
                            UserPrefs.saveFreeChatTimesModel(context, remainingChances-1 > 0 ? remainingChances-1:0);
                            break;
                    }
                }
                break;
        }
        // The list is read, extended and written back; an id already present is appended again.
        List<String> vipInfos = SharedPrefUtils.getList(context, "id_list");
        vipInfos.add(demandOrSampleId);
        SharedPrefUtils.putList(context, "id_list", vipInfos);
        LoginNetease.createConcatsView(context, userId, mRootView);
    }


    @Override
    public void loadDataApiError(int code, String msg) {
        ToastUtils.showRemindRed(getContext(), msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        // Network failures are shown against the root view rather than as a toast.
        NetworkHelper.showNetworkError(context, t,mRootView);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showFollowResult(Object o) {
    }

    @Override
    public void showUnfollowResult(Object o) {
    }

    @Override
    public void showVipAds(List<VipAd> list) {

    }

    @Override
    public void showYueResult(Object o) {
        // The yue path always lowers the general counter, whatever demandType is.
        UserPrefs.saveFreeChatTimesOthers(context,remainingChances -1 > 0 ? remainingChances-1:0);
        LoginNetease.createConcatsView(context, userId, mRootView);
    }
}
