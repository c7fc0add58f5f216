/*
 * Shows a label notice and opens the tapped sample photo. inflateContentView finds the views and
 * creates one PhotoInfo that this holder reuses. bindContentView shows remarks, tag and the image,
 * then overwrites the PhotoInfo's id, url, height and width from MessageLabelAttachment, and
 * onItemClick hands that PhotoInfo to SampleDetailHomeActivity. The tag goes into the view the
 * layout names message_item_details.
 */
package love.yipai.yp.netease.session.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.netease.session.extension.MessageLabelAttachment;
import love.yipai.yp.ui.me.SampleDetailHomeActivity;

public class MsgViewHolderMessageLabel extends MsgViewHolderBase {


    private TextView remarks;
    private SimpleDraweeView image;
    private TextView tag;

    /**
     * Created once per holder in inflateContentView, so it must exist before bind writes into it.
     */
    private PhotoInfo photoInfo;

    public MsgViewHolderMessageLabel() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_priase_sample;
    }

    @Override
    protected void inflateContentView() {
        remarks = (TextView) view.findViewById(R.id.message_item_remarks);
        image = (SimpleDraweeView) view.findViewById(R.id.message_item_image);
        tag = (TextView) view.findViewById(R.id.message_item_details);
        photoInfo = new PhotoInfo();
    }

    @Override
    protected void bindContentView() {
        MessageLabelAttachment messageAttachment = (MessageLabelAttachment) message.getAttachment();

        remarks.setText(messageAttachment.getRemarks());
        tag.setText(messageAttachment.getTag());
        Uri uri = Uri.parse(ImageLoader.buildWidthUrl(messageAttachment.getUrl(), context.getResources().getDimensionPixelSize(R.dimen.avatar_size_72)));
        image.setImageURI(uri);

        // The click target is built from the same message, so the detail screen shows the photo
        // whose image was just set.
        photoInfo.setId(messageAttachment.getSamplePhotoId());
        photoInfo.setUrl(messageAttachment.getUrl());
        photoInfo.setHeight(messageAttachment.getHeight());
        photoInfo.setWidth(messageAttachment.getWidth());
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
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        photoInfos.add(photoInfo);
        // The list holds just this photo, so start index 0 points at it; context must be an
        // Activity.
        SampleDetailHomeActivity.start((Activity) context, photoInfos, 0, SampleDetailHomeActivity.SourceType.TAG);
    }

}
