/*
 * Shows a comment notice in the chat list. inflateContentView finds the three views in the shared
 * layout, bindContentView fills them from MessageCommentAttachment and keeps demandId, and a tap
 * opens the demand detail screen with that id. The base class supplies view, context and message,
 * and bind must run before a click so that demandId is set.
 */
package love.yipai.yp.netease.session.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import love.yipai.yp.R;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.netease.session.extension.MessageCommentAttachment;
import love.yipai.yp.ui.me.DemandDetailActivity;

public class MsgViewHolderMessageComment extends MsgViewHolderBase {


    private TextView remarks;
    private SimpleDraweeView image;
    private TextView details;

    private String demandId;//需求id

    public MsgViewHolderMessageComment() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_priase_sample;
    }

    @Override
    protected void inflateContentView() {
        remarks = (TextView) view.findViewById(R.id.message_item_remarks);
        image = (SimpleDraweeView) view.findViewById(R.id.message_item_image);
        details = (TextView) view.findViewById(R.id.message_item_details);
    }

    @Override
    protected void bindContentView() {
        MessageCommentAttachment messageAttachment = (MessageCommentAttachment) message.getAttachment();

        remarks.setText(messageAttachment.getRemarks());
        details.setText(messageAttachment.getDetail());
        demandId = messageAttachment.getDemandId();
        // The image request uses the attachment url and the avatar_size_72 dimension in whole
        // pixels; if that dimension were 72dp on a density-2 screen, it would be 144.
        Uri uri = Uri.parse(ImageLoader.buildWidthUrl(messageAttachment.getUrl(), context.getResources().getDimensionPixelSize(R.dimen.avatar_size_72)));
        image.setImageURI(uri);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.chat_receive_normal;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_send_normal_white;
    }

    @Override
    protected void onItemClick() {
        // context must be an Activity, or the cast throws.
        DemandDetailActivity.start((Activity) context,demandId);
    }

}
