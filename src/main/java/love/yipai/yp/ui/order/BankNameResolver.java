/*
 * Finds a bank name from the six-character prefix of a card number. It scans a fixed
 * prefix-to-name table in order and returns the first match, or null when no entry matches.
 */
package love.yipai.yp.ui.order;

/**
 * 根据卡号前 6 位（发卡行识别码 BIN）判断银行名称，名称与 BankListActivity 的银行列表一致；
 * 识别不出时返回 null
 */
public class BankNameResolver {

    private static final String[][] BINS = {
            {"622202", "中国工商银行"}, {"622208", "中国工商银行"}, {"621226", "中国工商银行"},
            {"622848", "中国农业银行"}, {"622845", "中国农业银行"},
            {"621661", "中国银行"}, {"621660", "中国银行"},
            {"621700", "中国建设银行"}, {"622700", "中国建设银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"},
            {"622588", "招商银行"}, {"621286", "招商银行"},
            {"621799", "中国邮政储蓄银行"}, {"622188", "中国邮政储蓄银行"},
            {"622690", "中信银行"}, {"622666", "中国光大银行"}, {"622622", "中国民生银行"},
            {"622568", "广发银行"}, {"622632", "华夏银行"}, {"622909", "兴业银行"},
            {"622155", "平安银行"}, {"622521", "浦发银行"},
    };

    /**
     * cardNo 从 offset 起的 6 位作为 BIN
     */
    public static String resolveBankName(char[] cardNo, int offset) {
        // With fewer than six characters after offset no prefix can be formed; for example, a
        // 16-character array with offset 12 leaves 4, so the result is null.
        if (cardNo.length - offset < 6) {
            return null;
        }
        String bin = new String(cardNo, offset, 6);
        for (String[] item : BINS) {
            if (item[0].equals(bin)) {
                return item[1];
            }
        }
        return null;
    }
}
