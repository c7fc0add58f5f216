/*
 * Renders a custom chat attachment as a card with a title, a description and an image, and opens a
 * matching screen when the card is tapped. The base view holder calls getContentResId and
 * inflateContentView to set up views, then bindContentView for each message. Binding stores the
 * attachment, its link, type and the parsed ids and photo url in fields, and onItemClick reads
 * those fields later, so a tap acts on the message bound last. A non-null link selects the link
 * path for both display and click; otherwise the JSON content and the numeric type decide which
 * ids are parsed and which screen opens.
 */
package love.yipai.yp.netease.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.contract.FeedBackContract;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.MsgFeedBack;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.netease.session.extension.DefaultCustomAttachment;
import love.yipai.yp.presenter.MsgFeedBackPresenter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.ui.order.OrderDetailActivity;

public class MsgViewHolderMessageCustom extends com.netease.nim.uikit.session.viewholder.MsgViewHolderBase {

    private ImageView image;
    private TextView title;
    private TextView details;
    /**
     * Replaced on every bind; onItemClick reads its message id, subtype, business id and title
     * from it.
     */
    public DefaultCustomAttachment attachment;
    private String contents;
    private int type;
    /**
     * Parsed content of an attachment without a link; parseDemandData and parseSampleData read
     * their keys from it.
     */
    private JSONObject contentsObject;
    private String demandId;
    private String link;
    private String url;
    private String samplePhotoId;
    private String seqGroup;
    /**
     * Filled by parseSampleData through getIntValue, which gives 0 rather than null when the key
     * is missing.
     */
    private Integer height;
    private Integer width;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_base;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.message_item_title);
        details = (TextView) view.findViewById(R.id.message_item_details);
        image = (ImageView) view.findViewById(R.id.message_item_image);
    }

    @Override
    protected void bindContentView() {
        // The cast requires every message routed to this holder to carry a
        // DefaultCustomAttachment.
        attachment = (DefaultCustomAttachment) message.getAttachment();
        contents = attachment.getContent();
        type = attachment.getType();
        // The broadcast goes out on every bind of a type 9 message, so scrolling it back into view
        // sends it again.
        if (type == 9) {
            // notify order screens to refresh
            Intent intent = new Intent("ACTION_ORDER_REFRESH");
            context.sendBroadcast(intent);
        }
        link = attachment.getLink();
        // With a link, title, description and thumbnail come straight from the attachment and the
        // content JSON is not parsed.
        if (link != null) {
            title.setText(attachment.getTitle());
            details.setText(attachment.getDesc());
            String thumbnail = attachment.getThumbnail();
            // A thumbnail containing "http" is loaded as a URL; anything else is treated as a
            // key on the image host (ImageLoader.buildUrl).
            if(thumbnail.contains("http")){
                ImageLoader.display((Activity) context,thumbnail,image);
            }else{
                ImageLoader.display((Activity) context,ImageLoader.buildUrl(attachment.getThumbnail()),image);
            }
        } else {
            // Expects contents to be a JSON object with a "detail" string; the other keys depend
            // on the type and are read by the parse helpers.
            contentsObject = JSON.parseObject(contents);
            String detail = contentsObject.getString("detail");
            title.setText(attachment.getRemarks());
            details.setText(detail);
            type = attachment.getType();
            // Types -1, 3, 4, 6 and 8 carry a demand; 5 and 7 carry a sample photo. Other types
            // leave url empty.
            url = null;
            switch (type) {
                case -1:
                    parseDemandData();
                    break;
                case 3:
                    parseDemandData();
                    break;
                case 4:
                    parseDemandData();
                    break;
                case 5:
                    parseSampleData();
                    break;
                case 6:
                    parseDemandData();
                    break;
                case 7:
                    parseSampleData();
                    break;
                case 8:
                    parseDemandData();
                    break;

            }
            Uri.parse(ImageLoader.buildWidthUrl(url, context.getResources().getDimensionPixelSize(R.dimen.avatar_size_72)));
            // Requests the first demand photo or the sample photo at a width of 72.
            ImageLoader.displayWidth((Activity) context, url, 72, image);
        }
        // Overrides the base class colour of the name and time label for every custom card.
        tvNameTime.setTextColor(Color.parseColor("#6F8899A6"));
    }

    /**
     * Only the first entry of the "photos" array becomes the card image; an empty array makes
     * get(0) throw.
     */
    private void parseDemandData() {
        demandId = contentsObject.getString("demandId");
        JSONObject object = (JSONObject) JSON.parseArray(contentsObject.getString("photos")).get(0);
        url = object.getString("url");
    }

    /**
     * The single "photo" object supplies url, height and width, kept in fields alongside
     * samplePhotoId and seqGroup.
     */
    private void parseSampleData() {
        samplePhotoId = contentsObject.getString("samplePhotoId");
        seqGroup = contentsObject.getString("seqGroup");
        JSONObject object = JSON.parseObject(contentsObject.getString("photo"));
        url = object.getString("url");
        height = object.getIntValue("height");
        width = object.getIntValue("width");
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_white;
    }

    @Override
    protected void onItemClick() {
        // The "clickLink" feedback with the message id is sent on every tap before any routing,
        // including for the INTENTIONAL subtype, which then does nothing else.
        FeedBackContract.FeedBackPresenter presenter = new MsgFeedBackPresenter();
        MsgFeedBack msgFeedBack = new MsgFeedBack();
        msgFeedBack.setMsgId(attachment.getMsgId());
        msgFeedBack.setAction("clickLink");
        presenter.msgFeedBack(msgFeedBack);

        // The null check comes first so a missing subtype falls through to normal routing instead
        // of throwing.
        if (attachment.getSubType()!=null&&attachment.getSubType().equals("INTENTIONAL")){
            return;
        }

        // Mirrors the type switch in bindContentView so each type opens the screen for the ids
        // parsed there; type 9 has no parsed ids and uses the attachment's business id as the
        // order number.
        if (link == null) {
            switch (type) {
                case -1:
                    launchDemandDetail();
                    break;
                case 3:
                    launchDemandDetail();
                    break;
                case 4:
                    launchDemandDetail();
                    break;
                case 5:
                    launchSampleDetail();
                    break;
                case 6:
                    launchDemandDetail();
                    break;
                case 7:
                    launchSampleDetail();
                    break;
                case 8:
                    launchDemandDetail();
                    break;
                case 9:
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", attachment.getBusinessId());
                    context.startActivity(intent);
                    Intent orderIntent = new Intent("ACTION_ORDER_REFRESH");
                    // Same refresh broadcast as on bind, sent after the order detail screen is
                    // started.
                    context.sendBroadcast(orderIntent);
                    break;

            }
        } else {
            // Link messages skip the type switch entirely; the link and title are handed to
            // ActivityUtils together with the item view.
            ActivityUtils.handleBannerLink(context, link, attachment.getTitle(), view);
        }
    }

    /**
     * Opens the sample preview by the seqGroup that parseSampleData stored during the last bind.
     */
    private void launchSampleDetail() {
        ArrayList<PhotoInfo> infos = new ArrayList<>();
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setId(samplePhotoId);
        photoInfo.setUrl(url);
        photoInfo.setHeight(height);
        photoInfo.setWidth(width);
        infos.add(photoInfo);
        SamplePreviewActivity.start(context, seqGroup);

    }

    /**
     * Casts context to Activity, as the image loading does; demandId is the one parsed for the
     * last bound demand message.
     */
    private void launchDemandDetail() {
        DemandPreviewActivity.start((Activity) context, demandId);
    }

}
