/*
 * Rock-paper-scissors message whose single data field is the chosen hand, sent as a number from 1
 * to 3.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Rock-paper-scissors (猜拳) message: its value is one of the three hands.
 */
public class GuessAttachment extends CustomAttachment {

    /**
     * Declaration order fixes the wire value through ordinal() + 1, so reordering the constants
     * changes what existing messages mean.
     */
    public enum Guess {
        Shitou("石头"),
        Jiandao("剪刀"),
        Bu("布");

        /**
         * The Chinese word shown for the hand.
         */
        private final String desc;

        Guess(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(1);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The wire value is 1-based: 1 gives Shitou, 2 Jiandao and 3 Bu.
        value = Guess.values()[data.getIntValue("value") - 1];
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The inverse of parseData; for example, Bu has ordinal 2 and is sent as 3.
        data.put("value", value.ordinal() + 1);
        return data;
    }

    public Guess getValue() {
        return value;
    }
}
