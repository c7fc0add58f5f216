/*
 * Renders a guess message as text: the attachment value's description with "!" appended.
 */
package love.yipai.yp.netease.session.viewholder;

import love.yipai.yp.netease.session.extension.GuessAttachment;

public class MsgViewHolderGuess extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return ((GuessAttachment) message.getAttachment()).getValue().getDesc() + "!";
    }
}
