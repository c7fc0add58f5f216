/*
 * Lets the user bind a new bank card or edit the one on record, using a form with card number,
 * bank, branch and holder name. A launch flag picks the path: with it set, initData goes straight
 * into bind mode. Without it, initViews asks the presenter for the saved card, and showBankCard
 * either fills the form for editing or falls into bind mode when none comes back. Both paths
 * attach the card number watchers, which group digits in fours and look up the bank from the first
 * six. The save button validates the fields, confirms in a dialog, then calls bindCard or editCard
 * depending on isToBind.
 */
package love.yipai.yp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.utils.StringUtils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.BankCardContract;
import love.yipai.yp.entity.BankCard;
import love.yipai.yp.presenter.UserCardPresenter;
import love.yipai.yp.widget.customView.AlertDialogBase;

public class PayCardActivity extends BaseCommontActivity implements BankCardContract.View2{
    /**
     * Intent extra keys shared by launch and onCreate. launchEmpty sets neither, so the screen
     * starts with isToBind false and a null card.
     */
    private static final String EXTRA_IS_TO_BIND = "is_to_bind";
    private static final String EXTRA_BANK_CARD = "bank_card";

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.card_no)
    EditText mCardNo;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.account_name)
    EditText mAccountName;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.bank_info)
    RelativeLayout mBankInfoRl;

    private BankCard bankCard;
    /**
     * True while the form creates a new card. It picks the dialog title and whether submit calls
     * bindCard or editCard. It is set from the intent or by enterBindMode, and cleared after a
     * successful bind.
     */
    private boolean isToBind;
    private BankCardContract.Presenter presenter;

    public static void launch(Activity from,boolean isToBind, BankCard card){
        Intent intent = new Intent(from, PayCardActivity.class);
        intent.putExtra(EXTRA_IS_TO_BIND, isToBind);
        intent.putExtra(EXTRA_BANK_CARD, card);
        from.startActivity(intent);
    }
    /**
     * Starting without extras makes initViews query the presenter for an existing card.
     */
    public static void launchEmpty(Activity from){
        Intent intent = new Intent(from, PayCardActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_card;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so isToBind and bankCard already hold their
        // values while the base class's onCreate runs.
        Intent intent = getIntent();
        if(intent != null) {
            isToBind = intent.getBooleanExtra(EXTRA_IS_TO_BIND, false);
            bankCard = (BankCard) intent.getSerializableExtra(EXTRA_BANK_CARD);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new UserCardPresenter(this);
        // Only the edit path needs the saved card; the presenter's answer arrives in showBankCard.
        if(!isToBind) {
            presenter.getCardInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if(isToBind){
            enterBindMode();
        }
    }

    /**
     * Also reached from showBankCard when no card is on record, so it sets isToBind itself instead
     * of relying on the intent.
     */
    private void enterBindMode(){
        isToBind = true;
        toolbarTitle.setText(getString(R.string.pay_bind_card));
        initCardNoFormatter();
    }
    private void initCardNoFormatter(){
        mCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The bank lookup watcher is added first, so it sees each change before the grouping
        // watcher below rewrites the text.
        mCardNo.addTextChangedListener(new BankNameWatcher());
        mCardNo.addTextChangedListener(new TextWatcher() {

            String previousText="";
            String currentText ="";
            String formattedText="";
            int cursorPosition = 0;
            // Cleared while this watcher's own setText is running, so onTextChanged keeps the
            // cursor position taken from the user's edit rather than from the rewrite.
            boolean allowFormat = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString();
                if(allowFormat){
                    cursorPosition = mCardNo.getSelectionStart();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reformats only non-empty text that actually changed. setText below re-enters
                // this watcher. Once a nested pass sets the same string that was already there,
                // previousText equals currentText, the else branch runs, and allowFormat is turned
                // back on for the next user edit.
                if(!"".equals(s.toString())&&s.toString() != null && !previousText.equals(currentText)){
                    allowFormat = false;
                    formattedText = "";
                    String t = s.toString().replace(" ","");
                    char[] tArr = t.toCharArray();
                    for(int i=0;i<tArr.length;i++){
                        // Strips all spaces and puts one after every fourth digit except the last:
                        // 12345 becomes 1234 5, and 12345678 becomes 1234 5678 with no trailing
                        // space.
                        formattedText += tArr[i] + ((((i+1)%4 == 0)&&((i+1)!=tArr.length))?" ":"");
                    }
                    // 当有增加字符时，光标后移；当消去字符时，光标前移
                    if(currentText.length() > previousText.length()){
                        // Typing 5 after 1234 gives cursorPosition 5 and formatted text 1234 5 of
                        // length 6, which equals 5+1. The cursor therefore moves to 6 - 5 + 5 = 6,
                        // past the inserted space.
                        if(formattedText.length() == cursorPosition+1)
                            cursorPosition = formattedText.length()-currentText.length()+ cursorPosition;
                        if(cursorPosition%5==0 && formattedText.length()>(cursorPosition+1))
                            cursorPosition++;
                    }else if(currentText.length() < previousText.length()){
                        // Deleting 5 from 1234 5 leaves 1234 with the cursor at 5. Since (5+1)%5
                        // is not 0, the else branch sets it to 4 - 5 + 5 = 4, the end of the
                        // regrouped text. When (cursor+1) is a multiple of five and text follows,
                        // the cursor is left where the edit put it.
                        if((cursorPosition+1)%5==0 && (cursorPosition>0)
                                && (formattedText.length()>(cursorPosition+1)))
                            ;
                        else {
                            cursorPosition = formattedText.length() -currentText.length()+ cursorPosition;
                            if(currentText.length()%5==0 &&formattedText.length()>(cursorPosition+1))
                                cursorPosition++;
                        }
                    }
                    mCardNo.setText(formattedText);
                    // Restores the computed cursor after setText has replaced the content.
                    mCardNo.setSelection(cursorPosition);
                }
                else{
                    allowFormat = true;
                }
            }});
    }

    private void fillCardInfo(BankCard card){
        // The watchers are attached only after the saved values are filled in. The stored card
        // number is therefore shown as-is, and the server's bank name is not overwritten by the
        // six-digit lookup.
        toolbarTitle.setText(getString(R.string.pay_card_edit));
        mCardNo.setText(card.getCardNo());
        mBankName.setText(card.getBankName());
        mAccountName.setText(card.getBankOfDeposit());
        mName.setText(card.getCardHolder());
        initCardNoFormatter();
    }

    @OnClick({R.id.toolbar_right, R.id.bank_info})
    public void onClick(View view) {
        // Save checks the four fields in on-screen order and stops at the first empty one with a
        // toast. The bank row opens the bank picker with request code 0, and its choice comes back
        // through onActivityResult.
        switch (view.getId()) {
            case R.id.toolbar_right:
                if(StringUtils.isNullOrEmpty(mCardNo.getText().toString())){
                    Toast.makeText(activity, "请输入卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtils.isNullOrEmpty(mBankName.getText().toString())){
                    Toast.makeText(activity, "请选择银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtils.isNullOrEmpty(mAccountName.getText().toString())){
                    Toast.makeText(activity, "请输入开户行名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtils.isNullOrEmpty(mName.getText().toString())){
                    Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitCard();
                break;
            case R.id.bank_info:
                BankListActivity.start(this, 0, "requestCode");
                break;
        }
    }

    private void submitCard(){
        new AlertDialogBase() {
            @Override
            public void bindViews(TextView titleTv, TextView msgTv, TextView cancelBtn) {
                if(isToBind) {
                    titleTv.setText(getString(R.string.bank_card_bind_info));
                }else {
                    titleTv.setText(getString(R.string.bank_card_edit_info));
                }
                msgTv.setText(getString(R.string.bank_card_edit_alert_info));
            }
        }.show(activity, new AlertDialogBase.DialogCallback() {
            @Override
            public void onResult(boolean sure) {
                // Cancelling the dialog sends nothing and leaves the form as it is.
                if(sure){
                    BankCard card = new BankCard();
                    // The spaces added by the formatter are removed before sending.
                    card.setCardNo(mCardNo.getText().toString().replace(" ", ""));
                    card.setBankName(mBankName.getText().toString());
                    card.setBankOfDeposit(mAccountName.getText().toString());
                    card.setCardHolder(mName.getText().toString());

                    if(isToBind){
                        presenter.bindCard(card);
                    }else{
                        presenter.editCard(card);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent replaces the bank label with its BANK_NAME extra, without checking
        // requestCode or resultCode. A picker that returns no data changes nothing.
        if (data != null) {
            String retName = data.getStringExtra("BANK_NAME");
            mBankName.setText(retName);
        }
    }

    @Override
    public void showBankCard(BankCard card) {
        // Receives the presenter's answer to getCardInfo. No card means nothing to edit, so the
        // form turns into the bind form.
        if(card == null){
            enterBindMode();
        }else {
            fillCardInfo(card);
        }
    }
    @Override
    public void showCardInfo(JsonElement cardInfo) {

    }
    @Override
    public void showUnbindResult() {
        showSuccess("修改成功");
    }
    @Override
    public void showCardResult(String msg) {
        showSuccess("绑定成功");
        // After a successful bind this screen holds a saved card, so further saves take the edit
        // path.
        isToBind = false;
    }
    @Override
    public void loadDataApiError(int errcode, String errmsg) {
        showFail("绑定失败");
    }
    @Override
    public void loadDataFailure(Throwable throwable) {
        showFail("绑定失败");
    }

    /**
     * 银行卡 EditText 监听：根据卡号判断银行名称
     */
    private class BankNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field directly and strips spaces, so the grouping does not affect the
            // count. The lookup runs only when exactly six digits remain, starting at index 0.
            String cardNo = mCardNo.getText().toString().replace(" ", "");
            if (cardNo.length() == 6) {
                String bankName = BankNameResolver.resolveBankName(cardNo.toCharArray(), 0);
                mBankName.setText(bankName);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
