/*
 * Dialog that shows a user's nickname as its title and their introduction as its message, built
 * from a UserInfo passed in the arguments.
 */
package love.yipai.yp.ui.me.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import love.yipai.yp.R;
import love.yipai.yp.entity.UserInfo;

/**
 * 用户简介（用户详情页菜单"简介"）
 */
public class PersonIntroFragment extends DialogFragment {

    private static final String ARG_USER_INFO = "user_info";

    public static PersonIntroFragment newInstance(UserInfo userInfo) {
        PersonIntroFragment fragment = new PersonIntroFragment();
        Bundle args = new Bundle();
        // Passing the user through the arguments, not a field, lets the dialog rebuild from the
        // saved Bundle after recreation.
        args.putSerializable(ARG_USER_INFO, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UserInfo userInfo = (UserInfo) getArguments().getSerializable(ARG_USER_INFO);
        // The positive button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(userInfo.getNickName())
                .setMessage(userInfo.getIntroduce())
                .setPositiveButton(R.string.profile_ok, null)
                .create();
    }
}
