/*
 * Shows a plain text chat message with emoji, @-tags and links turned into spans, coloured and
 * framed by a bubble that depends on whether the message was received or sent. bindContentView
 * first applies padding and background through layoutDirection, then sets the colour, the click
 * and long-click handlers and the rendered text. getDisplayText supplies that text and subclasses
 * can override it.
 */
package love.yipai.yp.netease.session.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;

import love.yipai.yp.R;

public class MsgViewHolderText extends com.netease.nim.uikit.session.viewholder.MsgViewHolderBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        layoutDirection();

        final TextView bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // Received messages get dark grey text, sent ones white, matching the left and right
        // bubbles.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.parseColor("#FF3D464C") : Color.WHITE);

        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hands the plain text and the parent of the item view to the session
                // listener registered with NimUIKit.
                NimUIKit.getSessionListener().onContainerClicked(context, bodyTextView.getText().toString(), view.getParent());

            }
        });

        // Renders getDisplayText into the view, turning emoji codes, @-tags and links into spans.
        MoonUtil.identifyFaceExpressionAndATagsAndLinks(NimUIKit.getContext(), bodyTextView, getDisplayText(), 0);

        // LinkMovementMethod makes the link spans respond to touches; without it they would show
        // but not react.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // 14dp padding on the left, top and right, and none at the bottom.
        bodyTextView.setPadding(ScreenUtil.dip2px(14), ScreenUtil.dip2px(14), ScreenUtil.dip2px(14), ScreenUtil.dip2px(0));
        if (isReceivedMessage()) {
            llContent.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            llContent.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }
    }

    /**
     * The bubble comes from layoutDirection, which sets a selector on llContent directly, so both
     * background ids are 0.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        return message.getContent();
    }

}
