/*
 * Displays a praise-on-sample notice, binding remarks and the image; the layout's details view is
 * not looked up here. One PhotoInfo is created in inflateContentView, refilled on each bind with
 * the sample photo's id, url, height and width, and on tap sent as a single-item list to
 * SampleDetailHomeActivity.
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
import love.yipai.yp.netease.session.extension.PraiseSampleAttachment;
import love.yipai.yp.ui.me.SampleDetailHomeActivity;

public class MsgViewHolderPraiseSample extends MsgViewHolderBase {


    private TextView remarks;
    private SimpleDraweeView image;

    /**
     * Reused across binds, so it holds whichever message was bound last.
     */
    private PhotoInfo photoInfo;

    public MsgViewHolderPraiseSample() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_priase_sample;
    }

    @Override
    protected void inflateContentView() {
        remarks = (TextView) view.findViewById(R.id.message_item_remarks);
        image = (SimpleDraweeView) view.findViewById(R.id.message_item_image);
        photoInfo = new PhotoInfo();
    }

    @Override
    protected void bindContentView() {
        PraiseSampleAttachment messageAttachment = (PraiseSampleAttachment) message.getAttachment();

        remarks.setText(messageAttachment.getRemarks());
        // The same url feeds both the thumbnail request and the PhotoInfo below.
        Uri uri = Uri.parse(ImageLoader.buildWidthUrl(messageAttachment.getUrl(), context.getResources().getDimensionPixelSize(R.dimen.avatar_size_72)));
        image.setImageURI(uri);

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
        // Index 0 selects the only photo in the list. SourceType.TAG is passed here as in the
        // label holder, and context must be an Activity.
        SampleDetailHomeActivity.start((Activity) context, photoInfos, 0, SampleDetailHomeActivity.SourceType.TAG);
    }

}
