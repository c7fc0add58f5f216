package love.yipai.yp.ui.order.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.BankCardContract;
import love.yipai.yp.contract.ConfirmContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.entity.BankCard;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.OrderTypeEnum;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.ProductItem;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.OrderBDealPresenter;
import love.yipai.yp.presenter.UserCardPresenter;
import love.yipai.yp.ui.field.fragment.FieldDialogFragment;
import love.yipai.yp.ui.launch.GrapherViewActivity;
import love.yipai.yp.ui.launch.ModelViewActivity;
import love.yipai.yp.ui.order.CustomScanActivity;
import love.yipai.yp.ui.order.PayCardActivity;
import love.yipai.yp.widget.customView.OrderDealDialog;
import love.yipai.yp.widget.customView.QrCodeDialog;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,ConfirmContract.View2, BankCardContract.View2 {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private OrderClickListener orderClickListener = null;
    private OrderCallback callback = null;
    private List<Object> items;
    private final FragmentManager fragmentManager;
    private Activity activity;
    private int amount;
    private View headerView;
    private String orderNo;
    private boolean confirmPending;
    private boolean declinePending;
    private int position;
    private final View rootView;

    public OrderAdapter(Activity activity, View rootView, FragmentManager fragmentManager) {
        this.activity = activity;
        this.rootView = rootView;
        this.fragmentManager = fragmentManager;
        items = new ArrayList<>();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 订单项点击监听器
     */
    public interface OrderClickListener {
        void onOrderClick(View view, String orderNo, String type);
    }

    /**
     * 设置订单点击监听器
     * @param listener 订单点击监听器
     */
    public void setOnOrderClickListener(OrderClickListener listener) {
        orderClickListener = listener;
    }

    @Override
    public void onClick(View view){
        if(null != orderClickListener) {
            orderClickListener.onOrderClick(view, (String) view.getTag(R.id.order_no),
                    (String)view.getTag(R.id.order_type));
        }
    }

    /**
     * 订单适配器的回调接口，实现用于处理确认订单和取消订单成功后的通知列表更新事件
     */
    public interface OrderCallback {
        void onOrderChanged();
        void onScanRequested(String orderNo);
    }

    /**
     * 设置回调接口
     * @param cb 回调
     */
    public void setCallback(OrderCallback cb) {
        callback = cb;
    }


    /**
     * 订单确认结果
     */
    @Override
    public void showConfirmed() {
        if (confirmPending) {
            ToastUtils.showRemind(activity, activity.getString(R.string.confirm_success));
            callback.onOrderChanged();
        }
    }

    /**
     * 订单拒绝结果
     */
    @Override
    public void showRefused() {
        ToastUtils.showRemind(activity, activity.getString(R.string.decline_success));
        callback.onOrderChanged();
    }

    @Override
    public void loadDataApiError(int httpCode, String message) {
        if (confirmPending) {
            ToastUtils.showRemindRed(activity, activity.getString(R.string.confirm_fail));
        } else if (declinePending) {
            ToastUtils.showRemindRed(activity, activity.getString(R.string.decline_fail));
        }
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        if (confirmPending) {
            ToastUtils.showRemindRed(activity, activity.getString(R.string.confirm_fail));
        } else if (declinePending) {
            ToastUtils.showRemindRed(activity, activity.getString(R.string.decline_fail));
        }
    }

    @Override
    public void showUnbindResult() {
        //nothing at all
    }

    @Override
    public void showCardResult(String desc) {
        //nothing
    }

    @Override
    public void showCardInfo(JsonElement bankCards) {

    }

    @Override
    public void showBankCard(BankCard card) {
        if (null == card) {
            PayCardActivity.launch(activity, true, null);
        } else {
            new OrderBDealPresenter(OrderAdapter.this).confirm(
                    JSONObject.parseObject(JsonConverter.getInstance().toJson(items.get(position - 1))).getString("orderNo"));
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private TextView descriptionView;
        private TextView stateView;
        private ImageView iconView;
        private TextView unitPriceView;
        private TextView priceView;
        private RecyclerView childList;
        private TextView actionButton;
        private ImageView moreButton;
        private TextView contactButton;

        public OrderViewHolder(View v) {
            super(v);
            if (v != headerView) {
                this.rootLayout = (LinearLayout) v.findViewById(R.id.order_root);
                this.descriptionView = (TextView) itemView.findViewById(R.id.order_description);
                this.stateView = (TextView) itemView.findViewById(R.id.order_state_right);
                this.iconView = (ImageView) itemView.findViewById(R.id.order_icon);
                this.unitPriceView = (TextView) itemView.findViewById(R.id.order_unit_price);
                this.priceView = (TextView) itemView.findViewById(R.id.order_price);
                this.childList = (RecyclerView) itemView.findViewById(R.id.order_child);
                this.actionButton = (TextView) itemView.findViewById(R.id.order_btn);
                this.moreButton = (ImageView) itemView.findViewById(R.id.order_more);
                this.contactButton = (TextView) itemView.findViewById(R.id.contact_each_other);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new OrderViewHolder(headerView);
                break;
            case TYPE_ITEM:
                View v = LayoutInflater.from(activity).inflate(R.layout.layout_order_item, parent, false);
                holder = new OrderViewHolder(v);
                holder.itemView.setOnClickListener(this);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindOrderItem((OrderViewHolder) holder, position);
                break;
        }
    }

    private void bindOrderItem(OrderViewHolder viewHolder, final int position) {
        Object item = items.get(position - 1);
        JSONObject itemJson = JSONObject.parseObject(JsonConverter.getInstance().toJson(item));
        if (null == itemJson) {
            return;
        }
        viewHolder.moreButton.setVisibility(View.VISIBLE);

        String type = itemJson.getString("type");
        if (type.equals(OrderTypeEnum.product.getName())) { // 产品订单
            final ProductOrder productOrder = JsonConverter.getInstance().fromJson(itemJson.getString("data"), ProductOrder.class);
            orderNo = productOrder.getOrderNo();
            ProductItem productItem = productOrder.getProductItems().get(0);
            amount = productItem.getAmount();
            viewHolder.descriptionView.setText(productItem.getName());
            viewHolder.stateView.setText(activity.getString(R.string.order_finish));
            viewHolder.unitPriceView.setText(String.format(activity.getString(R.string.order_unit_price_product),
                    String.valueOf(AppUtils.formatPriceFen(productItem.getPrice())),
                    String.valueOf(amount)));
            viewHolder.priceView.setText(String.format(activity.getResources().getString(R.string.order_price),
                    AppUtils.formatPriceFen(productItem.getTurnover())));
            viewHolder.actionButton.setVisibility(View.GONE);
            ImageLoader.displayWidth(activity, productItem.getThumbnail(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.demand_photo_size), viewHolder.iconView);
            viewHolder.contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // 联系客服
                    LoginNetease.createConcatsView(activity, "35513d942ed74a85b9edbbfb8d7df1eb", rootView);
                }
            });
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDealDialog.showOrderDialogWithExtra(activity,
                            rootView, activity.getString(R.string.order_contact_service),
                            "", productOrder.getOrderNo(), null);
                }
            });
            viewHolder.childList.setVisibility(View.GONE);

        } else if (type.equals(OrderTypeEnum.service.getName())) { // 服务订单
            final Order order = JsonConverter.getInstance().fromJson(itemJson.getString("data"), Order.class);
            orderNo = order.getOrderNo();
            Demand demand = order.getDemand();
            amount = order.getAmount();

            bindServiceDemand(viewHolder, demand, order);

            ((OrderViewHolder) viewHolder).priceView.setText(String.format(activity.getResources().getString(R.string.order_price), AppUtils.formatPriceFen(order.getTurnover().intValue())));
            ImageLoader.displayWidth(activity, demand.getPhotos().get(0).getUrl(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.demand_photo_size), viewHolder.iconView);
            ((OrderViewHolder) viewHolder).childList.setVisibility(View.VISIBLE);
            ((OrderViewHolder) viewHolder).childList.setLayoutManager(new LinearLayoutManager(activity));
            ChildOrderAdapter adapter = new ChildOrderAdapter(activity);
            adapter.setOrder(order);
            ((OrderViewHolder) viewHolder).childList.setAdapter(adapter);
            ((OrderViewHolder) viewHolder).contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 联系对方
                    String receiverId = null;
                    if (order.getUserIdA().equals(MyApplication.getUserId())) {
                        receiverId = order.getUserIdB();
                    } else {
                        receiverId = order.getUserIdA();
                    }
                    LoginNetease.createConcatsView(activity, receiverId, rootView);
                }
            });
            ((OrderViewHolder) viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDealDialog.showOrderDialogWithExtra(activity,
                            rootView, activity.getString(R.string.order_contact_service),
                            "", order.getOrderNo(), null);
                }
            });
            if (order.getClosed()) {
                ((OrderViewHolder) viewHolder).stateView.setText(activity.getString(R.string.order_closed));
                ((OrderViewHolder) viewHolder).actionButton.setVisibility(View.GONE);
                ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_no, orderNo);
                ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_type, type); // 设置订单类型
                return;
            }
            if (order.getLocked()) {
                ((OrderViewHolder) viewHolder).stateView.setText(activity.getString(R.string.order_locked));
                ((OrderViewHolder) viewHolder).actionButton.setVisibility(View.GONE);
                ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_no, orderNo);
                ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_type, type); // 设置订单类型
                return;
            }
            bindOrderActions((OrderViewHolder) viewHolder, order, position);

        } else if (type.equals(OrderTypeEnum.field.getName())) {
            final FieldOrder fieldOrder = JsonConverter.getInstance().fromJson(itemJson.getString("data"), FieldOrder.class);
            orderNo = fieldOrder.getOrderNo();
            ((OrderViewHolder) viewHolder).childList.setVisibility(View.GONE);
            ((OrderViewHolder) viewHolder).descriptionView.setText(fieldOrder.getFieldName());
            ImageLoader.displayWidth(activity, fieldOrder.getThumbnail(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.demand_photo_size), ((OrderViewHolder)viewHolder).iconView);
            ((OrderViewHolder)viewHolder).unitPriceView.setText(DateUtil.formatTimeRange(fieldOrder.getDateStart(), fieldOrder.getDateEnd()));
            ((OrderViewHolder)viewHolder).priceView.setText(String.format(activity.getResources().getString(R.string.order_price), AppUtils.formatPriceFen(fieldOrder.getTurnover())));

            ((OrderViewHolder)viewHolder).contactButton.setText("联系客服");
            ((OrderViewHolder)viewHolder).contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 联系客服
                    LoginNetease.createConcatsView(activity, "35513d942ed74a85b9edbbfb8d7df1eb", rootView);
                }
            });

            ((OrderViewHolder)viewHolder).actionButton.setVisibility(View.GONE);
            ((OrderViewHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FieldDialogFragment fieldDialogFragment = FieldDialogFragment.newInstance(true, fieldOrder.getOrderNo());
                    fieldDialogFragment.show(fragmentManager, FieldDialogFragment.class.getName());
                    fieldDialogFragment.setCallback(new FieldDialogFragment.ResultCallback() {
                        @Override
                        public void onResult(boolean succed, String msg) {
                            if (succed) {
                                ToastUtils.showRemind(activity, msg);
                                callback.onOrderChanged();
                            } else {
                                ToastUtils.showRemindRed(activity, msg);
                            }
                        }
                    });
                }
            });
            switch (fieldOrder.getOrderState()) {
                case paid:
                    ((OrderViewHolder)viewHolder).stateView.setText("支付成功,等待确认");
                    break;
                case confirmed:
                    ((OrderViewHolder)viewHolder).stateView.setText("已确认");
                    break;
                case completed:
                    ((OrderViewHolder)viewHolder).stateView.setText("已完成");
                    ((OrderViewHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FieldDialogFragment fieldDialogFragment = FieldDialogFragment.newInstance(false, null);
                            fieldDialogFragment.show(fragmentManager, FieldDialogFragment.class.getName());
                        }
                    });
                    break;
                case cancelling:
                    ((OrderViewHolder)viewHolder).stateView.setText("退款申请中");
                    ((OrderViewHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FieldDialogFragment fieldDialogFragment = FieldDialogFragment.newInstance(false, null);
                            fieldDialogFragment.show(fragmentManager, FieldDialogFragment.class.getName());
                        }
                    });
                    break;
                case refunded:
                    ((OrderViewHolder)viewHolder).stateView.setText("已退款");
                    ((OrderViewHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FieldDialogFragment fieldDialogFragment = FieldDialogFragment.newInstance(false, null);
                            fieldDialogFragment.show(fragmentManager, FieldDialogFragment.class.getName());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_no, orderNo);
        ((OrderViewHolder) viewHolder).rootLayout.setTag(R.id.order_type, type); // 设置订单类型
    }

    private void bindServiceDemand(OrderViewHolder viewHolder, Demand demand, Order order) {
        Demand.PayTypeEnum payTypeEnum = demand.getPayType();
        String typeString = "";
        switch (demand.getType()) {
            case m:
                typeString = activity.getString(R.string.order_demand_m);
                if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) { // 授权
                    ((OrderViewHolder) viewHolder).unitPriceView.setText(String.format(activity.getString(R.string.order_price_set),
                            String.valueOf(AppUtils.formatPriceFen(order.getTurnover().intValue()))));
                } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) { // 支付
                    ((OrderViewHolder) viewHolder).unitPriceView.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(AppUtils.formatPriceFen(order.getPrice().intValue())),
                            String.valueOf(amount)));
                }
                break;
            case s:
                typeString = activity.getString(R.string.order_demand_s);

                if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) { // 授权
                    ((OrderViewHolder) viewHolder).unitPriceView.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(AppUtils.formatPriceFen(order.getPrice().intValue())),
                            String.valueOf(amount)));
                } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) { // 支付
                    ((OrderViewHolder) viewHolder).unitPriceView.setText(String.format(activity.getString(R.string.order_price_set),
                            String.valueOf(AppUtils.formatPriceFen(order.getTurnover().intValue()))));
                }
                break;
        }
        ((OrderViewHolder) viewHolder).descriptionView.setText(String.format(activity.getResources().getString(R.string.order_desc),
                demand.getPublisher().getNickName(), typeString, demand.getAreaName()));
    }

    private void bindOrderActions(OrderViewHolder viewHolder, final Order order, final int position) {
        final Demand demand = order.getDemand();
        Demand.PayTypeEnum payTypeEnum = demand.getPayType();
        switch (order.getOrderState()) {
            case CREATE:
                viewHolder.stateView.setText(activity.getString(R.string.order_wait_confirm_info));
                if (MyApplication.getUserId().equals(demand.getPublisher().getUserId())) { // 用户是发布需求者
                    switch (payTypeEnum) {
                        case sq:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 确认订单
                                    confirmPending = true;
                                    new UserCardPresenter(OrderAdapter.this).getCardInfo();
                                    OrderAdapter.this.position = position;
                                }
                            });
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 拒绝订单
                                    OrderAdapter.this.position = position;
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_decline),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                new OrderBDealPresenter(OrderAdapter.this).refuse(order.getOrderNo());
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case zf:
                            viewHolder.actionButton.setVisibility(View.GONE);
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 取消订单并退款
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_cancel_and_refund),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                callback.onOrderChanged();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                    }
                } else { // 用户是接单人
                    switch (payTypeEnum) {
                        case sq:
                            viewHolder.actionButton.setVisibility(View.GONE);
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 取消订单并退款
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_cancel_and_refund),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                callback.onOrderChanged();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case zf:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 确认订单
                                    OrderAdapter.this.position = position;
                                    confirmPending = true;
                                    new UserCardPresenter(OrderAdapter.this).getCardInfo();
                                }
                            });
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 拒绝订单
                                    OrderAdapter.this.position = position;
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_decline),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                new OrderBDealPresenter(OrderAdapter.this).refuse(order.getOrderNo());
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                    }
                }

                break;
            case CONFIRMED:
                if (MyApplication.getUserId().equals(demand.getPublisher().getUserId())) { // 用户是发布需求者
                    switch (demand.getType()) {
                        case m:
                            if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) { // 授权
                                viewHolder.stateView.setText(activity.getString(R.string.order_no_upload));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_upload));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                    }
                                });
                            } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) { // 支付
                                viewHolder.stateView.setText(activity.getString(R.string.order_state_wait_photograph));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_state_scan));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 扫描二维码
                                        new com.google.zxing.integration.android.IntentIntegrator(activity).setPrompt((String) null).setOrientationLocked(true).setCaptureActivity(CustomScanActivity.class).initiateScan();
                                        callback.onScanRequested(order.getOrderNo());
                                    }
                                });
                                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //退款
                                        OrderDealDialog.showOrderDialogWithExtra(activity,
                                                rootView, activity.getString(R.string.order_refund),
                                                activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                                new OrderDealDialog.OnOptionListener() {
                                            @Override
                                            public void onResult(boolean agree) {
                                                if (agree) {
                                                    callback.onOrderChanged();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            break;

                        case s:
                            if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) {
                                viewHolder.stateView.setText(activity.getString(R.string.order_state_wait_photograph));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_state_show_qr));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 生成二维码
                                        new QrCodeDialog().show(activity, order, new QrCodeDialog.OnQrCodeListener() {
                                            @Override
                                            public void onResult(boolean succed) {
                                                if (!succed) {
                                                    ToastUtils.showRemindRed(activity, "生成二维码失败");
                                                }
                                            }
                                        });
                                    }
                                });
                            } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) {
                                viewHolder.stateView.setText(activity.getString(R.string.order_no_upload));
                                viewHolder.actionButton.setVisibility(View.GONE);
                                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //退款
                                        OrderDealDialog.showOrderDialogWithExtra(activity,
                                                rootView, activity.getString(R.string.order_refund),
                                                activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                                new OrderDealDialog.OnOptionListener() {
                                            @Override
                                            public void onResult(boolean agree) {
                                                if (agree) {
                                                    callback.onOrderChanged();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                    }
                } else { // 用户是接单人
                    switch (demand.getType()) {
                        case m:
                            if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) { // 授权
                                viewHolder.stateView.setText(activity.getString(R.string.order_no_upload));
                                viewHolder.actionButton.setVisibility(View.GONE);
                                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //退款
                                        OrderDealDialog.showOrderDialogWithExtra(activity,
                                                rootView, activity.getString(R.string.order_refund),
                                                activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                                new OrderDealDialog.OnOptionListener() {
                                            @Override
                                            public void onResult(boolean agree) {
                                                if (agree) {
                                                    callback.onOrderChanged();
                                                }
                                            }
                                        });
                                    }
                                });
                            } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) { // 支付
                                viewHolder.stateView.setText(activity.getString(R.string.order_state_wait_photograph));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_state_show_qr));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 生成二维码
                                        new QrCodeDialog().show(activity, order, new QrCodeDialog.OnQrCodeListener() {
                                            @Override
                                            public void onResult(boolean succed) {
                                                if (!succed) {
                                                    ToastUtils.showRemindRed(activity, "生成二维码失败");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        case s:
                            if (payTypeEnum.equals(Demand.PayTypeEnum.sq)) {
                                viewHolder.stateView.setText(activity.getString(R.string.order_state_wait_photograph));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_state_scan));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 扫描二维码
                                        OrderAdapter.this.position = position;
                                        new com.google.zxing.integration.android.IntentIntegrator(activity).setPrompt((String) null).setOrientationLocked(true).setCaptureActivity(CustomScanActivity.class).initiateScan();
                                        callback.onScanRequested(order.getOrderNo());
                                    }
                                });
                                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //退款
                                        OrderDealDialog.showOrderDialogWithExtra(activity,
                                                rootView, activity.getString(R.string.order_refund),
                                                activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                                new OrderDealDialog.OnOptionListener() {
                                            @Override
                                            public void onResult(boolean agree) {
                                                if (agree) {
                                                    callback.onOrderChanged();
                                                }
                                            }
                                        });
                                    }
                                });
                            } else if (payTypeEnum.equals(Demand.PayTypeEnum.zf)) { // 支付
                                viewHolder.stateView.setText(activity.getString(R.string.order_no_upload));
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText(activity.getString(R.string.order_upload));
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                    }
                                });
                            }
                            break;
                    }
                }
                break;
            case UPLOAD_PHOTO:
                viewHolder.stateView.setText(activity.getString(R.string.order_no_pick));
                if (MyApplication.getUserId().equals(demand.getPublisher().getUserId())) { // 用户是发布需求者
                    switch (demand.getType()) {
                        case m:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_reupload));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                }
                            });
                            break;
                        case s:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_state_choose));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ModelViewActivity.start(activity, order.getOrderNo(),
                                            demand.getAmount(), demand.getPrice(), order.getUserIdB());
                                }
                            });
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_refund),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                callback.onOrderChanged();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                    }
                } else { // 用户是接单人
                    switch (demand.getType()) {
                        case m:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_state_choose));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ModelViewActivity.start(activity, order.getOrderNo(),
                                            demand.getAmount(), demand.getPrice(), order.getUserIdB());
                                }
                            });
                            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderDealDialog.showOrderDialogWithExtra(activity,
                                            rootView, activity.getString(R.string.order_refund),
                                            activity.getString(R.string.order_contact_service), order.getOrderNo(),
                                            new OrderDealDialog.OnOptionListener() {
                                        @Override
                                        public void onResult(boolean agree) {
                                            if (agree) {
                                                callback.onOrderChanged();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case s:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_reupload));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                }
                            });
                            break;
                    }
                }
                break;
            case RECEIVED_PHOTO:
                if (MyApplication.getUserId().equals(demand.getPublisher().getUserId())) { // 用户是发布需求者
                    switch (demand.getType()) {
                        case m:
                            viewHolder.stateView.setText(activity.getString(R.string.order_finish));
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_upload_look));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                }
                            });
                            break;
                        case s:
                            viewHolder.stateView.setText(activity.getString(R.string.order_no_pick));
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_pick_more));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ModelViewActivity.start(activity, order.getOrderNo(),
                                            0, demand.getPrice(), order.getUserIdB());
                                }
                            });
                            break;
                    }
                } else { // 用户是接单人
                    switch (demand.getType()) {
                        case m:
                            viewHolder.stateView.setText(activity.getString(R.string.order_no_pick));
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_pick_more));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ModelViewActivity.start(activity, order.getOrderNo(),
                                            0, demand.getPrice(), order.getUserIdB());
                                }
                            });
                            break;
                        case s:
                            viewHolder.stateView.setText(activity.getString(R.string.order_finish));
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(activity.getString(R.string.order_upload_look));
                            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GrapherViewActivity.start(activity, demand.getAmount(), order.getOrderNo());
                                }
                            });
                            break;
                    }
                }
                break;

            case SCAN_QR_CODE:
                viewHolder.stateView.setText(activity.getString(R.string.order_finish));
                viewHolder.actionButton.setVisibility(View.GONE);
                break;

            case COMPLETE:
                viewHolder.stateView.setText(activity.getString(R.string.order_finish));
                viewHolder.actionButton.setVisibility(View.GONE);
                break;
            case ASK_FOR_REFUND:
                viewHolder.stateView.setText(activity.getString(R.string.delete));
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(activity.getString(R.string.order_contact_us));
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 联系客服
                        LoginNetease.createConcatsView(activity, "35513d942ed74a85b9edbbfb8d7df1eb", rootView);
                    }
                });
                if (MyApplication.getUserId().equals(demand.getPublisher().getUserId())) { // 用户是发布需求者
                    switch (payTypeEnum) {
                        case zf:
                            viewHolder.stateView.setText(activity.getString(R.string.order_refund_asked));
                            break;
                        case sq:
                            viewHolder.stateView.setText(activity.getString(R.string.order_other_refund_asked));
                            break;
                    }
                } else { // 用户是接单人
                    switch (demand.getPayType()) {
                        case sq:
                            viewHolder.stateView.setText(activity.getString(R.string.order_refund_asked));
                            break;
                        case zf:
                            viewHolder.stateView.setText(activity.getString(R.string.order_other_refund_asked));
                            break;
                    }
                }
                viewHolder.moreButton.setVisibility(View.INVISIBLE);
                break;
            case CANCEL_AND_REFUND:
                viewHolder.stateView.setText(activity.getString(R.string.order_cancelled));
                viewHolder.actionButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * 设置列表项集合
     * @param items 列表项集合
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        addItems(items);
    }

    /**
     * 添加列表项
     * @param items 列表项集合
     */
    public void addItems(List<Object> items) {
        if (null != this.items) {
            int startPos = this.items.size();
            this.items.addAll(items);
            if (startPos > 0 && this.items.size() > 0) {
                notifyItemRangeInserted(startPos + 1, items.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
