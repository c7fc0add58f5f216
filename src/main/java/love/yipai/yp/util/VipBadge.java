/*
 * Puts a large or small VIP icon at the right end of a TextView and pads the right edge, or
 * removes all compound drawables when not VIP.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import love.yipai.yp.R;

public class VipBadge {
    public static void applyVipBadge(Context context,TextView vipBadgeText, int drawablePadding, boolean isVip, boolean isBig){
        if (isVip){
            Drawable drawable = null;
            if (isBig){
                drawable = context.getResources().getDrawable(R.mipmap.vip_logo_big);
            }else {
                drawable = context.getResources().getDrawable(R.mipmap.vip_logo_small);
            }

            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vipBadgeText.setCompoundDrawables(null, null, drawable, null);
            // Replaces all four paddings, setting left, top and bottom to zero.
            vipBadgeText.setPadding(0,0, AppUtils.dpToPx(drawablePadding, context),0);
        }else{
            vipBadgeText.setCompoundDrawables(null, null, null, null);
        }
    }
}
