/*
 * Opens a one-to-one chat through NimUIKit after setting up how the app's custom messages are read
 * and drawn. The static block runs once, when the class is first used, normally on the first
 * startP2PSession call. It first registers the CustomAttachParser that turns custom message JSON
 * into attachment objects. It then pairs each attachment class with the view holder that draws it.
 * Because both registrations live in the class initializer, they happen before the first chat
 * opens and are never repeated.
 */
package love.yipai.yp.netease.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import love.yipai.yp.netease.session.extension.CustomAttachParser;
import love.yipai.yp.netease.session.extension.DefaultCustomAttachment;
import love.yipai.yp.netease.session.extension.GuessAttachment;
import love.yipai.yp.netease.session.extension.MessageCommentAttachment;
import love.yipai.yp.netease.session.extension.MessageDemandAttachment;
import love.yipai.yp.netease.session.extension.MessageLabelAttachment;
import love.yipai.yp.netease.session.extension.MessageReplyAttachment;
import love.yipai.yp.netease.session.extension.PraiseDemandAttachment;
import love.yipai.yp.netease.session.extension.PraiseSampleAttachment;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderGuess;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderMessageComment;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderMessageCustom;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderMessageDemand;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderMessageLabel;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderMessageReply;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderPraiseDemand;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderPraiseSample;
import love.yipai.yp.netease.session.viewholder.MsgViewHolderText;

/**
 * Opens the chat screen. On first use it registers the custom attachment parser and the view
 * holder for each kind of message (MsgViewHolderText for text).
 */
public class SessionHelper {

    static {
        // Registered before the view holders so that received custom messages turn into the
        // attachment classes the holders below are keyed on.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // Keyed by a null attachment class; the class comment ties this holder to text messages.
        NimUIKit.registerMsgItemViewHolder(null, MsgViewHolderText.class);
        // Each attachment class the parser can return is paired with its own holder. The pairing
        // is by class, so a new message type needs both a parser case and a line here.
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerMsgItemViewHolder(MessageCommentAttachment.class, MsgViewHolderMessageComment.class);
        NimUIKit.registerMsgItemViewHolder(MessageReplyAttachment.class, MsgViewHolderMessageReply.class);
        NimUIKit.registerMsgItemViewHolder(PraiseSampleAttachment.class, MsgViewHolderPraiseSample.class);
        NimUIKit.registerMsgItemViewHolder(PraiseDemandAttachment.class, MsgViewHolderPraiseDemand.class);
        NimUIKit.registerMsgItemViewHolder(MessageLabelAttachment.class, MsgViewHolderMessageLabel.class);
        NimUIKit.registerMsgItemViewHolder(MessageDemandAttachment.class, MsgViewHolderMessageDemand.class);
        // The parser returns DefaultCustomAttachment for every type it doesn't know, so this
        // holder draws all of those types.
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderMessageCustom.class);
    }

    /**
     * account is the peer's IM account.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
