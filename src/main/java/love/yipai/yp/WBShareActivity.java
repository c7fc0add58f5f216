/*
 * Subclasses the Umeng Weibo share callback activity and inherits all of its behaviour.
 */
package love.yipai.yp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
