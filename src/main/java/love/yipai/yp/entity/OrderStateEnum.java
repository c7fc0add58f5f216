/*
 * Lists the order stages from intention to completion, then refund request and refund. ordinal()
 * and compareTo follow this declaration order.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public enum OrderStateEnum implements Serializable {
    // 意向
    INTENTIONAL,
    // 创建成功
    CREATE,
    // 双方确认订单成立
    CONFIRMED,
    // 后端查询上传照片
    UPLOAD_PHOTO,
    // 模特已经领取照片
    RECEIVED_PHOTO,
    // 扫描二维码成功
    SCAN_QR_CODE,
    // 完成
    COMPLETE,
    // 申请退款
    ASK_FOR_REFUND,
    // 已退款
    CANCEL_AND_REFUND;
}
