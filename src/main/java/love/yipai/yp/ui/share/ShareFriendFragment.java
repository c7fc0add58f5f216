/*
 * Lets the user pick recent chat contacts and send them a link card built from the fragment
 * arguments. onCreate reads the card fields and asks the messaging service for recent contacts,
 * turning each one into an unselected Friend. onStart builds the horizontal list and search field,
 * and the adapter reports picks through a listener that keeps selectedContacts in step. friends
 * holds the full list; search shows filtered copies in multi-select mode. Pressing share sends one
 * custom message per selected contact and then closes the dialog.
 */
package love.yipai.yp.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import love.yipai.yp.R;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.entity.Friend;
import love.yipai.yp.netease.session.extension.DefaultCustomAttachment;
import love.yipai.yp.ui.share.friend.FriendShareAdapter;

public class ShareFriendFragment extends DialogFragment {
    /**
     * Argument keys whose values become the thumbnail, title, description and link of the shared
     * card.
     */
    public static final String SHARE_IMG_KEY = "SHARE_IMG";
    public static final String SHARE_TITLE_KEY = "SHARE_TITLE";
    public static final String SHARE_DESC_KEY = "SHARE_DESC";
    public static final String SHARE_LINK_KEY = "SHARE_LINK";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.et_search_name)
    EditText etSearchName;

    private FriendShareAdapter adapter;
    /**
     * Card fields read in onCreate; each stays null when its argument is missing.
     */
    private String thumbnail, title, desc, link;
    /**
     * Contacts that receive the card on share; the share button shows only while this list is
     * non-empty.
     */
    private ArrayList<RecentContact> selectedContacts;
    /**
     * Full, unfiltered candidate list; searching passes filtered copies built from it to the
     * adapter.
     */
    private ArrayList<Friend> friends;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.bottom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_share_friends);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams llp = dialogWindow.getAttributes();
        llp.gravity = Gravity.BOTTOM;
        llp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(llp);
        // Bound after setContentView so that the views already exist.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            thumbnail = arguments.getString(SHARE_IMG_KEY);
            title = arguments.getString(SHARE_TITLE_KEY);
            desc = arguments.getString(SHARE_DESC_KEY);
            link = arguments.getString(SHARE_LINK_KEY);
        }
        friends = new ArrayList<>();
        selectedContacts = new ArrayList<>();
        // The query is asynchronous. On success the previous friends are dropped and rebuilt from
        // the result, and a failure code or null list leaves them unchanged.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code == ResponseCode.RES_SUCCESS && recents != null) {
                            friends.clear();
                            for (RecentContact recentContact : recents) {
                                String accountId = recentContact.getContactId();
                                // These fixed accounts are not offered as share targets
                                if ("f6b8e066a49f44f78b3b6ba6cb6b8b67".equals(accountId)
                                        || "21f51260ab5f42af9508b10aed4e5eab".equals(accountId)
                                        || "8a73f230852f48f599bf23114ec853ec".equals(accountId))
                                    continue;
                                // Every contact starts unselected, whatever was picked before the
                                // list was rebuilt.
                                Friend friend = new Friend();
                                friend.setRecent(recentContact);
                                friend.setSelect(false);
                                friends.add(friend);
                            }
                            // Hands the rebuilt list to the adapter that onStart creates.
                            adapter.setFriends(friends);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Contacts scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on each onStart; onResume then gives it the current friends list.
        adapter = new FriendShareAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setSelectListener(new FriendShareAdapter.FriendSelectListener() {
            @Override
            public void onSelect(Friend friend) {
                // Picking closes and clears the search and shows the title again. Clearing the
                // text fires the watcher, which restores single-select mode with the full list
                // before the reordering below.
                hideKeyboard();
                etSearchName.setText("");
                rlSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                String accountId = friend.getRecent().getContactId();
                // Entries are compared by contact id, so all entries for this account go and
                // exactly one remains after the insert at index 0, which moves the picked friend
                // to the front.
                for (Iterator<Friend> iterator = friends.iterator(); iterator.hasNext(); ) {
                    Friend next = iterator.next();
                    if (next.getRecent().getContactId().equals(accountId)) {
                        iterator.remove();
                    }
                }
                friends.add(0, friend);
                selectedContacts.add(friend.getRecent());
                adapter.setFriends(friends);
                updateButtons();
            }

            @Override
            public void onDeselect(Friend friend) {
                hideKeyboard();
                String accountId = friend.getRecent().getContactId();
                // Every selected entry for this account is removed, including any repeats.
                for (Iterator<RecentContact> iterator = selectedContacts.iterator(); iterator.hasNext(); ) {
                    RecentContact next = iterator.next();
                    if (next.getContactId().equals(accountId)) {
                        iterator.remove();
                    }
                }
                updateButtons();
            }

            @Override
            public void onItemClick(int position, Friend friend) {
                hideKeyboard();
                // The friend's isSelect flag decides whether its contact is added or removed;
                // remove(Object) takes out only the first equal entry.
                if (friend.isSelect()) {
                    selectedContacts.add(friend.getRecent());
                } else {
                    selectedContacts.remove(friend.getRecent());
                }
                updateButtons();
            }
        });
        etSearchName.addTextChangedListener(new SearchTextWatcher());
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filters on send, done or an Enter key-down; returning true consumes every editor
                // action, including those that trigger no filtering.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = etSearchName.getText().toString();
                    filterFriends(keyword);
                }
                return true;
            }
        });
    }

    /**
     * Share replaces Cancel as soon as one contact is chosen; with none chosen, only Cancel shows.
     */
    private void updateButtons() {
        if (selectedContacts.size() > 0) {
            tvCancel.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the adapter created in onStart the current friends list.
        adapter.setFriends(friends);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", s.toString());
            String keyword = s.toString();
            // The list is filtered on every edit, so the editor action above only repeats the
            // filter for the current text.
            filterFriends(keyword);
        }
    }

    private void filterFriends(String keyword) {
        // An empty keyword restores the full list in single-select mode; any other text switches
        // to multi-select and shows only matching friends.
        if (TextUtils.isEmpty(keyword)) {
            adapter.setMultiSelect(false);
            adapter.setFriends(friends);
        } else {
            adapter.setMultiSelect(true);
            ArrayList<Friend> filteredList = new ArrayList<>();
            for (Friend friend : friends) {
                String contactId = friend.getRecent().getContactId();
                // Matching uses the display name resolved for the account, not the raw id, and is
                // case-sensitive; for example, keyword "ab" keeps "abc" but not "cab".
                String friendName = UserInfoHelper.getUserTitleName(contactId, SessionTypeEnum.P2P);
                // Prefix match on the typed text, taken literally
                if (friendName.matches(Pattern.quote(keyword) + ".*"))
                    filteredList.add(friend);
            }
            adapter.setFriends(filteredList);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search field's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(etSearchName.getWindowToken(), 0);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search, R.id.iv_clear, R.id.tv_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_search:
                tvTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                // Focus is requested first because showSoftInput acts on the focused view;
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                etSearchName.setFocusable(true);
                etSearchName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearchName, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which brings back the full list.
                etSearchName.setText("");
                break;
            case R.id.tv_share:
                // One attachment is shared by all messages, and each message goes to a single
                // contact as a person-to-person session. The toast shows once every send has been
                // started, without checking results. With nothing selected, the dialog just
                // closes.
                if (selectedContacts.size() > 0) {
                    DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                    attachment.setLink(link);
                    attachment.setTitle(title);
                    attachment.setDesc(desc);
                    attachment.setThumbnail(thumbnail);
                    for (RecentContact recentContact : selectedContacts) {
                        IMMessage message = MessageBuilder.createCustomMessage(recentContact.getContactId(), SessionTypeEnum.P2P, attachment);
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                    }
                    ToastUtils.showRemind(getContext(), "分享成功");
                }
                dismiss();
                break;
        }
    }

}
