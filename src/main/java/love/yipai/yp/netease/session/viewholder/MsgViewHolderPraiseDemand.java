/*
 * Shows a praise-on-demand notice using the same layout and flow as the other demand notices.
 * Views are cached in inflateContentView, bindContentView copies remarks, detail and the image
 * from PraiseDemandAttachment and saves demandId, and a tap starts DemandDetailActivity with it.
 * detail and demandId are present only when the attachment came through parseData.
 */
package love.yipai.yp.netease.session.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import love.yipai.yp.R;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.netease.session.extension.PraiseDemandAttachment;
import love.yipai.yp.ui.me.DemandDetailActivity;

public class MsgViewHolderPraiseDemand extends MsgViewHolderBase {

    private TextView remarks;
    private TextView details;
    private SimpleDraweeView image;

    private String demandId;//需求id

    public MsgViewHolderPraiseDemand() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_priase_sample;
    }

    @Override
    protected void inflateContentView() {
        remarks = (TextView) view.findViewById(R.id.message_item_remarks);
        details = (TextView) view.findViewById(R.id.message_item_details);
        image = (SimpleDraweeView) view.findViewById(R.id.message_item_image);
    }

    @Override
    protected void bindContentView() {
        PraiseDemandAttachment messageAttachment = (PraiseDemandAttachment) message.getAttachment();

        remarks.setText(messageAttachment.getRemarks());
        details.setText(messageAttachment.getDetail());
        demandId  = messageAttachment.getDemandId();
        // getDimensionPixelSize turns the avatar_size_72 dimension into whole pixels for
        // ImageLoader.buildWidthUrl.
        Uri uri = Uri.parse(ImageLoader.buildWidthUrl(messageAttachment.getUrl(), context.getResources().getDimensionPixelSize(R.dimen.avatar_size_72)));
        image.setImageURI(uri);
    }

    @Override
    protected int leftBackground() {
        // The left bubble uses the receive drawable; rightBackground below uses the white send
        // drawable.
        return R.drawable.chat_receive_normal;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.chat_send_normal_white;
    }

    @Override
    protected void onItemClick() {
        // The cast requires the holder's context to be an Activity.
        DemandDetailActivity.start((Activity) context,demandId);
    }

}
