/*
 * Shows a list of offers grouped under date headings, and wires each row's two buttons to actions
 * chosen from the offer's status and the viewer's role. The constructor's isSender flag fixes
 * which side of every offer the viewer is on. Together with each offer's pay type, isPayer(offer)
 * then decides whether the viewer pays. getItemViewType compares each offer's formatted creation
 * date with the one before it, and onBindViewHolder uses that type both for the row's date label
 * and for the divider above the next heading. All user actions go out through one
 * InvitationActionListener, which must be set with setListener before rows are tapped.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.ui.me.PersonInfoActivity;

public class InvitationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER marks the first row of a date group. TYPE_NORMAL marks a row whose formatted
     * date equals the one before it.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;

    private Activity activity;
    private LayoutInflater inflater = null;

    private List<Offer> offers;
    private boolean highlighted = false;
    private Integer highlightPosition = 0;
    /**
     * Highest position animateItem has animated so far. Starting at -1 lets row 0 animate the
     * first time it appears.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Pixel width read once from a dimension resource. It is passed to the image loader and used
     * as the target width in resizePhoto.
     */
    private int photoWidth;
    /**
     * Fixed for the adapter's lifetime: true when the viewer is the sending side of every listed
     * offer. It decides the state texts, the buttons, and which party onChat receives.
     */
    private final boolean isSender;

    //当前用户是否为付款方
    private boolean isPayer;

    /**
     * Resolves the inflater and photo width once from the activity, so binding does not look them
     * up again.
     */
    public InvitationAdapter(Activity activity, boolean isSender) {
        this.activity = activity;

        inflater = LayoutInflater.from(this.activity);
        offers = new ArrayList<>();
        photoWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.photo_width);

        this.isSender = isSender;
    }

    /**
     * Every path here ends in a full refresh. A null list is refreshed directly. A non-null list
     * reaches addOffers with an empty backing list and takes its notifyDataSetChanged branch. This
     * matters because clear() alone sends no notification.
     */
    public void setOffers(List<Offer> offers) {
        this.offers.clear();
        if (offers == null) {
            notifyDataSetChanged();
        }
        addOffers(offers);
    }

    /**
     * When rows already exist, new rows are announced as a range insert. For example, with 10
     * offers shown and 5 added, rows 10 to 14 are announced as inserted. If either side is empty
     * the whole list is refreshed instead, which also covers the list emptied by setOffers. A null
     * list is ignored.
     */
    public void addOffers(List<Offer> offers) {
        if (offers != null) {
            int oldSize = this.offers.size();
            int newSize = offers.size();

            this.offers.addAll(offers);
            if (oldSize > 0 && newSize > 0) {
                notifyItemRangeInserted(oldSize, newSize);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * position must be a valid index, since List.remove throws otherwise. After the removal,
     * notifyItemChanged rebinds the offer that slid into that position. Its date heading is then
     * recomputed against its new predecessor, and its click handlers capture the new position.
     */
    public void removeOffer(int position) {
        offers.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position);
    }

    /**
     * Plays the slide-up animation only when a position beyond every earlier animated one appears,
     * so scrolling back to rows already seen does not replay it.
     */
    public void animateItem(final View itemView, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.item_slide_bottom_up);
            itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Stores the flag and position, then refreshes only that one row.
     */
    public void setHighlight(boolean highlight, int position) {
        highlighted = highlight;
        highlightPosition = position;

        notifyItemChanged(highlightPosition);
    }

    /**
     * Returns RecyclerView's default, NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return offers == null ? 0 : offers.size();
    }

    /**
     * Position 0 is always a heading. Any later row is a heading only when
     * DateUtil.formatDateSmart gives a different string for its creation date than for the
     * previous offer's. Example: three offers whose dates format to "A", "A", "B" give HEADER,
     * NORMAL, HEADER. The type is recomputed on each call rather than cached.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        if (position == 0) {
            type = TYPE_HEADER;
        } else {
            long creatDate = offers.get(position).getCreateDate();
            String prevGroupTime = DateUtil.formatDateSmart(offers.get(position - 1).getCreateDate());
            String groupTime = DateUtil.formatDateSmart(creatDate);

            if (prevGroupTime.equals(groupTime))
                type = TYPE_NORMAL;
            else
                type = TYPE_HEADER;
        }

        return type;
    }

    /**
     * Both view types inflate the same layout. Headings differ only in whether onBindViewHolder
     * shows groupTimeView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        switch (viewType) {
            case TYPE_HEADER:
                itemView = inflater.inflate(R.layout.layout_invitation_item, parent, false);
                break;
            default:
                itemView = inflater.inflate(R.layout.layout_invitation_item, parent, false);
                break;
        }

        return new InvitationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InvitationViewHolder invitationHolder = (InvitationViewHolder) holder;
        // Headings live inside rows rather than as separate items, so the adapter position indexes
        // offers directly.
        final Offer offer = offers.get(position);
        invitationHolder.inviteLocationView.setText(offer.getAreaId());
        if (getItemViewType(position) == TYPE_HEADER) {
            // 1,set date not group
            invitationHolder.groupTimeView.setVisibility(View.VISIBLE);
            String groupTime = DateUtil.formatDateSmart(offer.getCreateDate());
            invitationHolder.groupTimeView.setText(groupTime);
        } else {
            invitationHolder.groupTimeView.setVisibility(View.GONE);
        }

        // The divider sits in the gap below this row and shows only when the next row continues
        // the same date group. The last row tests its own type, so it shows a divider only when it
        // is not a heading. In the "A", "A", "B" example, only row 0 shows a divider.
        int nextPosition = position >= offers.size() - 1 ? position : position + 1;
        if (getItemViewType(nextPosition) == TYPE_NORMAL) {
            invitationHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            invitationHolder.dividerView.setVisibility(View.GONE);
        }

        // 1,set user avatar and nickname
        final Publisher publisher = offer.getPublisher();


        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first. Left at their default empty bounds, the icon would not appear.
        Drawable vipDrawable = activity.getResources().getDrawable(R.mipmap.vip_logo_small);
        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());

        // Without a publisher, the avatar and nickname views are not touched here, and the
        // user-area tap below does nothing.
        if (publisher != null) {
            ImageLoader.displayAvatar(activity, publisher.getPortraitUrl(), invitationHolder.avatarView);
            invitationHolder.nicknameView.setText(publisher.getNickName());
            // The VIP icon goes after the nickname. Non-VIP rows clear it explicitly, because
            // holders are reused across rows.
            if (publisher.isVip()) {
                invitationHolder.nicknameView.setCompoundDrawables(null, null, vipDrawable, null);
                invitationHolder.nicknameView.setCompoundDrawablePadding(AppUtils.dpToPx(2,activity));
            } else {
                invitationHolder.nicknameView.setCompoundDrawables(null, null, null, null);
            }
        }

        // 2,set photo
        PhotoInfo photoInfo = offer.getPhoto();
        if (photoInfo != null) {
            ImageLoader.displayPhoto(activity, photoInfo.getUrl(), photoWidth, photoInfo, invitationHolder.photoView);
        }


        // Opens the publisher's profile directly instead of going through the listener. It needs
        // both a publisher and a non-null user id.
        invitationHolder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publisher != null) {
                    String uid = publisher.getUserId();
                    if (uid != null) {
                        PersonInfoActivity.start(activity, uid);
                    }
                }
            }
        });

        // Reports the adapter position captured at bind time together with the offer's demand id.
        invitationHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDemandClick(position, offer.getDemandId());
            }
        });
        invitationHolder.inviteTimeView.setText(DateUtil.formatDateRange(offer.getDateStart(), offer.getDateEnd()));
        invitationHolder.inviteLocationView.setText(offer.getAreaName());

        // Written on every bind, so the field holds the value for whichever row was bound last.
        // The click handlers below call isPayer(offer) again rather than read it.
        isPayer = isPayer(offer);

        // Rows with no status skip all state text, button setup and button listeners.
        if (offer.getStatus() != null) {
            switch (offer.getStatus()) {
                // In the wait state the sender sees one button whose text and style depend on
                // isPayer; it is disabled when the sender is the payer. The other side sees both
                // buttons enabled.
                case wait:
                    if (isSender) {
                        //发单者
                        invitationHolder.stateView.setText(activity.getResources().getString(R.string.order_wait_opposite_info));
                        invitationHolder.declineButton.setVisibility(View.GONE);
                        if (isPayer) {
                            invitationHolder.acceptButton.setText("\u4ed8\u6b3e");
                            invitationHolder.acceptButton.setEnabled(false);
                            invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.white));
                            invitationHolder.acceptButton.setBackgroundResource(R.drawable.confirm_selector);
                        } else {
                            invitationHolder.acceptButton.setText("\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875");
                            invitationHolder.acceptButton.setEnabled(true);
                            invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.gray_subtitle_all));
                            invitationHolder.acceptButton.setBackgroundResource(R.drawable.gray_round_border);
                        }
                    } else {
                        invitationHolder.stateView.setText(activity.getResources().getString(R.string.order_wait_confirm));
                        invitationHolder.declineButton.setVisibility(View.VISIBLE);

                        invitationHolder.acceptButton.setText("\u786e\u8ba4");
                        invitationHolder.declineButton.setText("\u62d2\u7edd");

                        invitationHolder.acceptButton.setEnabled(true);
                        invitationHolder.declineButton.setEnabled(true);
                        invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.white));
                        invitationHolder.acceptButton.setBackgroundResource(R.drawable.confirm_selector);

                    }
                    break;
                // After acceptance the decline button is hidden for both sides, and the accept
                // button is enabled either way. Payers get the confirm style and everyone else the
                // gray border style. The state text then depends on both isSender and isPayer,
                // giving four combinations.
                case accepted:
                    invitationHolder.declineButton.setVisibility(View.GONE);
                    invitationHolder.acceptButton.setEnabled(true);

                    if (isPayer) {
                        invitationHolder.acceptButton.setText("\u4ed8\u6b3e");
                        invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.white));
                        invitationHolder.acceptButton.setBackgroundResource(R.drawable.confirm_selector);
                    } else {
                        invitationHolder.acceptButton.setText("\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875");
                        invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.gray_subtitle_all));
                        invitationHolder.acceptButton.setBackgroundResource(R.drawable.gray_round_border);
                    }

                    if (isSender) {
                        //发单
                        if (isPayer) {
                            //发单付款
                            invitationHolder.stateView.setText("\u5bf9\u65b9\u5df2\u786e\u8ba4\uff0c\u8bf7\u4ed8\u6b3e");
                        } else {
                            invitationHolder.stateView.setText("\u5bf9\u65b9\u5df2\u786e\u8ba4\uff0c\u7b49\u5f85\u5bf9\u65b9\u4ed8\u6b3e");
                        }
                    } else {
                        //接单
                        if (isPayer) {
                            //接单付款
                            invitationHolder.stateView.setText("\u5df2\u786e\u8ba4\uff0c\u7b49\u5f85\u4ed8\u6b3e");
                        } else {
                            invitationHolder.stateView.setText("\u5df2\u786e\u8ba4\uff0c\u7b49\u5f85\u5bf9\u65b9\u4ed8\u6b3e");
                        }
                    }

                    break;
                // A refused offer leaves a single gray button, always enabled. Only the state text
                // differs between the two sides.
                case refused:
                    if (isSender) {
                        invitationHolder.stateView.setText("\u5df2\u88ab\u5bf9\u65b9\u62d2\u7edd");
                    } else {
                        invitationHolder.stateView.setText(activity.getResources().getString(R.string.offer_refused));
                    }
                    invitationHolder.declineButton.setVisibility(View.GONE);

                    invitationHolder.acceptButton.setEnabled(true);
                    invitationHolder.acceptButton.setText("\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875");
                    invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.gray_subtitle_all));
                    invitationHolder.acceptButton.setBackgroundResource(R.drawable.gray_round_border);

                    break;
                // Once paid, both buttons are shown and enabled. The decline button is reused for
                // a second action, handled in its listener.
                case paid:
                    if (isPayer) {
                        invitationHolder.stateView.setText("\u5df2\u4ed8\u6b3e");
                    } else {
                        invitationHolder.stateView.setText("\u5bf9\u65b9\u5df2\u4ed8\u6b3e");
                    }
                    invitationHolder.declineButton.setVisibility(View.VISIBLE);
                    invitationHolder.declineButton.setText("\u79c1\u804a");

                    invitationHolder.acceptButton.setEnabled(true);
                    invitationHolder.declineButton.setEnabled(true);
                    invitationHolder.acceptButton.setText("\u67e5\u770b\u8ba2\u5355");
                    invitationHolder.acceptButton.setTextColor(activity.getResources().getColor(R.color.white));
                    invitationHolder.acceptButton.setBackgroundResource(R.drawable.confirm_selector);
                    break;
            }

            // A new listener is attached on every bind so that it reads this row's offer. The
            // button disables itself on tap; the next bind in the wait or paid state enables it
            // again. In the paid state, chat goes to the opposite role from the viewer's.
            invitationHolder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invitationHolder.declineButton.setEnabled(false);
                    // Statuses other than wait and paid do nothing here. In those states the
                    // button is hidden at bind time.
                    switch (offer.getStatus()) {
                        case wait:
                            listener.onDecline(offer.getId());
                            break;
                        case paid:
                            if (isSender) {
                                listener.onChat(offer.getReceiver());
                            } else {
                                listener.onChat(offer.getSender());
                            }

                            break;
                    }
                }
            });

            // Disabled on tap like the decline button. For a paying sender in the wait state, or
            // where the offer has no publisher whose profile would open, a tap only disables it.
            invitationHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invitationHolder.acceptButton.setEnabled(false);

                    // The payer test is recomputed from the offer and isSender at tap time, not
                    // read from the shared field, which may by then hold another row's value.
                    switch (offer.getStatus()) {
                        case wait:
                            if (isSender) {
                                if (!isPayer(offer) && publisher != null) {
                                    listener.onViewProfile(publisher.getUserId());
                                }
                            } else {
                                // The receiving side confirms, and the listener also receives
                                // isPayer(offer) for this offer.
                                listener.onAccept(offer.getId(), isPayer(offer));
                            }
                            break;
                        case accepted:
                            if (isPayer(offer)) {
                                listener.onPay(offer.getOfferSN());
                            } else if (publisher != null) {
                                listener.onViewProfile(publisher.getUserId());
                            }
                            break;
                        case refused:
                            if (publisher != null) {
                                listener.onViewProfile(publisher.getUserId());
                            }
                            break;
                        case paid:
                            listener.onViewOrder(offer.getOfferSN());
                            break;
                    }
                }
            });
        }
    }

    /**
     * The viewer pays in two cases: as sender when the offer's pay type is sq, or as receiver when
     * it is zf. Any other combination returns false. getPayType must not be null, since equals is
     * called on it.
     */
    private boolean isPayer(Offer offer) {
        return (isSender && offer.getPayType().equals(Demand.PayTypeEnum.sq)
                || !isSender && offer.getPayType().equals(Demand.PayTypeEnum.zf));
    }

    /**
     * Looks up every view of one row once per holder, so binding needs no findViewById calls.
     */
    class InvitationViewHolder extends RecyclerView.ViewHolder {
        TextView groupTimeView;
        ImageView avatarView;
        TextView nicknameView;
        TextView stateView;
        ImageView photoView;
        TextView inviteTimeView;
        TextView inviteLocationView;
        TextView declineButton;
        TextView acceptButton;
        View itemLine;
        RelativeLayout userLayout;
        View dividerView;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            groupTimeView = (TextView) itemView.findViewById(R.id.group_time);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.nickname);
            stateView = (TextView) itemView.findViewById(R.id.state);
            photoView = (ImageView) itemView.findViewById(R.id.photo);
            inviteTimeView = (TextView) itemView.findViewById(R.id.invite_time);
            inviteLocationView = (TextView) itemView.findViewById(R.id.invite_location);
            declineButton = (TextView) itemView.findViewById(R.id.decline);
            acceptButton = (TextView) itemView.findViewById(R.id.accept);
            itemLine = itemView.findViewById(R.id.item_line);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.ll_user);
            dividerView = itemView.findViewById(R.id.divide);
        }
    }

    /**
     * Carries every row action out of the adapter. The only navigation the adapter does itself is
     * opening PersonInfoActivity from the user area.
     */
    public interface InvitationActionListener {
        void onDecline(String offerId);

        void onAccept(String offerId, boolean isPayer);

        void onPay(String offerSN);

        void onViewProfile(String userId);

        void onViewOrder(String offerSN);

        void onChat(String uid);

        void onDemandClick(int position, String id);
    }

    /**
     * Null until setListener is called. The row and button handlers above use it without a null
     * check.
     */
    private InvitationActionListener listener = null;

    public void setListener(InvitationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes a view to photoWidth wide, with a height that follows the photo's aspect ratio,
     * clamped between 0.8 and 1.25 times the width. Example with photoWidth 400: a 600x900 photo
     * gives 900*400/600 = 600, clamped down to 500. A 1000x500 photo gives 200, raised to 320. If
     * either dimension is 0, the photo is treated as square and the height is 400.
     */
    private void resizePhoto(View itemView, final PhotoInfo photoInfo) {
        int realWidth = photoInfo.getWidth();
        int realHeight = photoInfo.getHeight();
        int maxHeight = (int) (photoWidth * 1.25f);
        int minHeight = (int) (photoWidth * 0.8f);

        if (realWidth == 0 || realHeight == 0) {
            realWidth = photoWidth;
            realHeight = photoWidth;
        }
        // Multiplying before dividing keeps the integer result from losing the fraction too early.
        int finalHeight = realHeight * photoWidth / realWidth;
        finalHeight = finalHeight > maxHeight ? maxHeight : finalHeight;
        finalHeight = finalHeight < minHeight ? minHeight : finalHeight;

        ViewGroup.LayoutParams rlp = itemView.getLayoutParams();
        rlp.width = photoWidth;
        rlp.height = finalHeight;

        itemView.setLayoutParams(rlp);
    }
}
