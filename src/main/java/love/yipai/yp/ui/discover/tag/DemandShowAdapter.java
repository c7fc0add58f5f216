/*
 * Turns feed sections (demands and samples) into display packages and shows each as a row with
 * one, two or three image slots, plus the publisher's nickname, area, gender icon, avatar and
 * follow button. Each setData call with a list appends one package, holding the first photo of
 * every section and the publisher of the last one. The view type comes from the package's photo
 * count and selects both the layout and the bind method. Follow button state depends on grapherId,
 * modelId and their followed flags from the OrderShow, and on the login state. Taps are reported
 * through OnItemActionListener with action 1 for the follow button and 2 for the whole row.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedPackage;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;

public class DemandShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 条目类型按图片数量区分：0 无图，1 一张，2 两张，3 三张及以上
     */
    private static final int TYPE_EMPTY = 0;
    public static final int TYPE_ONE_PHOTO = 1;
    public static final int TYPE_TWO_PHOTO = 2;
    public static final int TYPE_THREE_PHOTO = 3;

    private Activity activity;
    private List<FeedsSection> sections;
    private List<FeedPackage> packages;
    private LayoutInflater inflater = null;

    /**
     * Set only when setData receives a non-null OrderShow; updateFollowVisibility and
     * disableFollow compare publisher ids against them.
     */
    private String grapherId;
    private String modelId;
    /**
     * Followed flags for the grapher and model. disableFollow sets them to true when the logged-in
     * user is the publisher.
     */
    boolean grapherFollowed;
    boolean modelFollowed;

    /**
     * Avatar load size: 40dp in pixels.
     */
    private int avatarSize;
    private Drawable maleIcon;
    private Drawable femaleIcon;

    /**
     * Each row's click listener copies this value when the row is bound, so it must be set before
     * binding; rows bound earlier keep the old value.
     */
    public OnItemActionListener listener;

    private boolean loggedIn = false;
    /**
     * Compared with each publisher's id when loggedIn is true, so it must be non-null then.
     */
    private String currentUserId;

    /**
     * For example, on a 1080px screen at 3x density: 1080 - 72 = 1008, so photoSize is 336.
     */
    private int contentWidth;
    private int photoSize;
    //单张
    private int singleHeight;
    //双张
    private int doublePhotoWidth;

    public DemandShowAdapter(Activity activity) {
        this.activity = activity;
        packages = new ArrayList<>();
        inflater = LayoutInflater.from(this.activity);
        sections = new ArrayList<>();

        avatarSize = AppUtils.dipToPixels(40, activity);
        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_press);
        // Bounds are set by hand because setCompoundDrawables uses the drawable's own bounds
        // rather than measuring it.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_press);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());

        contentWidth = MyApplication.getScreenWidth() - AppUtils.dipToPixels(24, activity);
        photoSize = contentWidth/3;
        // 240dp, passed as the load width for the single-photo layout.
        singleHeight = AppUtils.dipToPixels(240, activity);
        // Two photo cells plus a 1dp gap. With photoSize 336 at 3x density this is 336*2 + 3 =
        // 675.
        doublePhotoWidth = photoSize * 2 + AppUtils.dipToPixels(1, activity);
    }

    /**
     * The full refresh lets the follow buttons be rebound against the new login state.
     */
    public void setLoginState(boolean hasLogin, String userId) {
        this.loggedIn = hasLogin;
        this.currentUserId = userId;
        notifyDataSetChanged();
    }

    /**
     * A null list changes nothing. A null orderShow keeps the previous ids and flags but still
     * adds a package.
     */
    public void setData(List<FeedsSection> list, OrderShow orderShow, String grapherId, String modelId) {
        if (list != null) {
            if (orderShow != null) {
                this.grapherId = grapherId;
                this.modelId = modelId;
                grapherFollowed = orderShow.isFollowGrapher();
                modelFollowed = orderShow.isFollowModel();
            }

            buildPackages(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Each DEMAND or SAMPLE section adds the first photo of its own list, so its photos must not
     * be empty. The publisher is overwritten each time, so the last such section wins. For
     * example, [DEMAND, SAMPLE, SAMPLE] gives one package with 3 photos and the second sample's
     * publisher. The package is appended, never replacing earlier ones.
     */
    private void buildPackages(List<FeedsSection> list) {
        FeedPackage pkg = new FeedPackage();
        List<PhotoInfo> images = new ArrayList<>();
        Publisher publisher = null;

        for (FeedsSection section : list) {
            FeedsSection.SectionType type = section.getType();
            switch (type) {
                case DEMAND:
                    Demand demand = (Demand) section.getContent();
                    List<PhotoInfo> demandPhotos = demand.getPhotos();
                    images.add(demandPhotos.get(0));
                    publisher = demand.getPublisher();
                    break;
                case SAMPLE:
                    Sample sample = (Sample) section.getContent();
                    List<PhotoInfo> samplePhotos = sample.getPhotos();
                    images.add(samplePhotos.get(0));
                    publisher = sample.getPublisher();
                    break;
            }
        }

        pkg.setPublisher(publisher);
        pkg.setPhotos(images);
        packages.add(pkg);
    }

    /**
     * A package with 5 photos maps to TYPE_THREE_PHOTO, and only its first three are shown.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        int size = packages.get(position).getPhotos().size();

        switch (size) {
            case 0:
                viewType = TYPE_EMPTY;
                break;
            case 1:
                viewType = TYPE_ONE_PHOTO;
                break;
            case 2:
                viewType = TYPE_TWO_PHOTO;
                break;
            default:
                viewType = TYPE_THREE_PHOTO;
                break;
        }

        return viewType;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_EMPTY:
                // Empty packages get a bare TextView that onBindViewHolder never fills.
                TextView textView = new TextView(activity);
                holder = new EmptyViewHolder(textView);
                break;
            case TYPE_ONE_PHOTO:

                View rootView = inflater.inflate(R.layout.layout_demand_show_item_one, parent, false);
                holder = new OnePhotoViewHolder(rootView);
                break;
            case TYPE_TWO_PHOTO:

                View two_view = inflater.inflate(R.layout.layout_demand_show_item_two, parent, false);
                holder = new TwoPhotoViewHolder(two_view);
                // The image row is one cell high and two cells plus the gap wide.
                ViewGroup.LayoutParams lp = ((TwoPhotoViewHolder) holder).imageLayout.getLayoutParams();
                lp.height = photoSize;
                lp.width = doublePhotoWidth;
                ((TwoPhotoViewHolder) holder).imageLayout.setLayoutParams(lp);
                break;
            case TYPE_THREE_PHOTO:

                View three_view = inflater.inflate(R.layout.layout_demand_show_item_three, parent, false);
                holder = new ThreePhotoViewHolder(three_view);
                // Three cells span the full content width at one cell high.
                ViewGroup.LayoutParams lp2 = ((ThreePhotoViewHolder) holder).imageLayout.getLayoutParams();
                lp2.height = photoSize;
                lp2.width = contentWidth;
                ((ThreePhotoViewHolder) holder).imageLayout.setLayoutParams(lp2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // TYPE_EMPTY has no case here, so its holder is left as created.
        switch (getItemViewType(position)) {
            case TYPE_ONE_PHOTO:
                bindOnePhoto((OnePhotoViewHolder) holder, position);
                break;
            case TYPE_TWO_PHOTO:
                bindTwoPhotos((TwoPhotoViewHolder) holder, position);
                break;
            case TYPE_THREE_PHOTO:
                bindThreePhotos((ThreePhotoViewHolder) holder, position);
                break;
        }
    }

    private void bindOnePhoto(OnePhotoViewHolder holder, int offset) {
        Publisher publisher = packages.get(offset).getPublisher();
        List<PhotoInfo> photos = packages.get(offset).getPhotos();

        // The divider is hidden in every layout variant.
        holder.divider.setVisibility(View.GONE);

        if (photos != null) {
            PhotoInfo photoInfo = photos.get(0);

            if (photoInfo != null) {
                ImageLoader.displayWidth(activity, photoInfo.getUrl(), singleHeight, holder.imageOne);
            }
        }

        if (publisher != null) {
            holder.nickText.setText(publisher.getNickName());
            holder.areaText.setText(publisher.getAreaName());

            String sex = publisher.getSex();

            // Sex code "1" shows the male icon after the nickname, and "2" the female icon.
            if ("1".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, maleIcon, null);
            } else if ("2".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, femaleIcon, null);
            }

            // The button state is set before the own-post check below, so that check can still
            // disable it.
            updateFollowVisibility(publisher.getUserId(), holder.followButton);
            ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, holder.avatar);
        }

        if (publisher != null) {
            // When the logged-in user is the publisher, the button is disabled and the matching
            // followed flag is set.
            if (loggedIn && currentUserId.equals(publisher.getUserId())) {
                disableFollow(holder.followButton, publisher.getUserId());
            }

            // Action 1 is the follow button and action 2 the whole row; both carry this row's
            // position and the publisher id.
            holder.followButton.setOnClickListener(new ItemClickListener(listener, 1, offset, publisher.getUserId()));
            holder.itemView.setOnClickListener(new ItemClickListener(listener, 2, offset, publisher.getUserId()));
        }
    }

    private void bindTwoPhotos(TwoPhotoViewHolder holder, int offset) {
        Publisher publisher = packages.get(offset).getPublisher();
        List<PhotoInfo> photos = packages.get(offset).getPhotos();

        holder.divider.setVisibility(View.GONE);

        if (publisher != null) {
            holder.nickText.setText(publisher.getNickName());
            holder.areaText.setText(publisher.getAreaName());

            String sex = publisher.getSex();

            if ("1".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, maleIcon, null);
            } else if ("2".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, femaleIcon, null);
            }

            updateFollowVisibility(publisher.getUserId(), holder.followButton);
            ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, holder.avatar);
        }

        // The two-photo view type guarantees indices 0 and 1 exist in photos.
        for (int i = 0; i < 2; i++) {
            PhotoInfo photoInfo = photos.get(i);

            if (i == 0) {
                ImageLoader.displayWidth(activity, photoInfo.getUrl(), photoSize, holder.imageOne);
            } else if (i == 1) {
                ImageLoader.displayWidth(activity, photoInfo.getUrl(), photoSize, holder.imageTwo);
            }
        }

        if (publisher != null) {
            if (loggedIn && currentUserId.equals(publisher.getUserId())) {
                disableFollow(holder.followButton, publisher.getUserId());
            }

            holder.followButton.setOnClickListener(new ItemClickListener(listener, 1, offset, publisher.getUserId()));
            holder.itemView.setOnClickListener(new ItemClickListener(listener, 2, offset, publisher.getUserId()));
        }
    }

    private void bindThreePhotos(ThreePhotoViewHolder holder, int offset) {
        Publisher publisher = packages.get(offset).getPublisher();
        List<PhotoInfo> photos = packages.get(offset).getPhotos();
        holder.divider.setVisibility(View.GONE);

        if (publisher != null) {
            holder.nickText.setText(publisher.getNickName());
            holder.areaText.setText(publisher.getAreaName());

            String sex = publisher.getSex();

            if ("1".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, maleIcon, null);
            } else if ("2".equals(sex)) {
                holder.nickText.setCompoundDrawables(null, null, femaleIcon, null);
            }

            updateFollowVisibility(publisher.getUserId(), holder.followButton);
            ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, holder.avatar);
        }

        // Only the first three photos fill the three slots; further photos are not shown.
        for (int i = 0; i < 3; i++) {
            if (photos != null) {
                PhotoInfo photoInfo = photos.get(i);

                if (photoInfo != null) {
                    if (i == 0) {
                        ImageLoader.displayWidth(activity, photoInfo.getUrl(), photoSize, holder.imageOne);
                    } else if (i == 1) {
                        ImageLoader.displayWidth(activity, photoInfo.getUrl(), photoSize, holder.imageTwo);
                    } else {
                        ImageLoader.displayWidth(activity, photoInfo.getUrl(), photoSize, holder.imageThree);
                    }
                }
            }
        }
        
        // Same own-post check as the other layouts, folded into one condition with the null test.
        if (loggedIn && publisher != null && currentUserId.equals(publisher.getUserId())) {
            disableFollow(holder.followButton, publisher.getUserId());
        }

        if (publisher != null) {
            holder.followButton.setOnClickListener(new ItemClickListener(listener, 1, offset, publisher.getUserId()));
            holder.itemView.setOnClickListener(new ItemClickListener(listener, 2, offset, publisher.getUserId()));
        }
    }

    public void setOnActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Captures the listener, action, position and user id at bind time and forwards them unchanged
     * on tap.
     */
    static class ItemClickListener implements View.OnClickListener {
        OnItemActionListener listener;
        int position;
        String userId;
        int actionType;

        public ItemClickListener(OnItemActionListener listener, int actionType, int position, String userId) {
            this.listener = listener;
            this.position = position;
            this.userId = userId;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View view) {
            listener.onItemAction(actionType, position, userId);
        }
    }

    public interface OnItemActionListener {
        /**
         * what is 1 for a follow tap and 2 for a row tap; position is the adapter position at bind
         * time.
         */
        void onItemAction(Integer what, int position, String userId);
    }

    /**
     * The current app user's own posts hide the button. For the grapher or model, a followed flag
     * disables it, otherwise it is shown. Any other publisher leaves the button as it is.
     * grapherId and modelId must be set whenever the publisher is not the current user.
     */
    private void updateFollowVisibility(String publisherId, View followButton) {
        if (publisherId.equals(MyApplication.getUserId())) {
            followButton.setVisibility(View.GONE);
        } else if (grapherId.equals(publisherId)) {
            if (grapherFollowed) {
                followButton.setEnabled(false);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
        } else if (modelId.equals(publisherId)) {
            if (modelFollowed) {
                followButton.setEnabled(false);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any publisher id that is not the grapher's is treated as the model.
     */
    private void disableFollow(View followButton, String publisherId) {
        followButton.setEnabled(false);
        if (grapherId.equals(publisherId)) {
            grapherFollowed = true;
        } else {
            modelFollowed = true;
        }
    }

    /**
     * Holds the one-image layout and the publisher views shared by all photo layouts.
     */
    class OnePhotoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout imageLayout;
        ImageView imageOne;
        ImageView avatar;
        TextView followButton;
        TextView areaText;
        TextView nickText;
        View divider;

        public OnePhotoViewHolder(View itemView) {
            super(itemView);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.mImgLayout);
            imageOne = (ImageView) itemView.findViewById(R.id.mImageOne);
            avatar = (ImageView) itemView.findViewById(R.id.attentionAvatar);
            followButton = (TextView) itemView.findViewById(R.id.attentionBtn);
            areaText = (TextView) itemView.findViewById(R.id.attentionArea);
            nickText = (TextView) itemView.findViewById(R.id.attentionNick);
            divider = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * imageLayout is resized in onCreateViewHolder to fit two cells.
     */
    class TwoPhotoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout imageLayout;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView avatar;
        TextView followButton;
        TextView areaText;
        TextView nickText;
        View divider;

        public TwoPhotoViewHolder(View itemView) {
            super(itemView);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.mImgLayout);
            imageOne = (ImageView) itemView.findViewById(R.id.mImageOne);
            imageTwo = (ImageView) itemView.findViewById(R.id.mImageTwo);
            avatar = (ImageView) itemView.findViewById(R.id.attentionAvatar);
            followButton = (TextView) itemView.findViewById(R.id.attentionBtn);
            areaText = (TextView) itemView.findViewById(R.id.attentionArea);
            nickText = (TextView) itemView.findViewById(R.id.attentionNick);
            divider = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * imageLayout is resized in onCreateViewHolder to span three cells.
     */
    class ThreePhotoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout imageLayout;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView avatar;
        TextView followButton;
        TextView areaText;
        TextView nickText;
        View divider;

        public ThreePhotoViewHolder(View itemView) {
            super(itemView);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.mImgLayout);
            imageOne = (ImageView) itemView.findViewById(R.id.mImageOne);
            imageTwo = (ImageView) itemView.findViewById(R.id.mImageTwo);
            imageThree = (ImageView) itemView.findViewById(R.id.mImageThree);
            avatar = (ImageView) itemView.findViewById(R.id.attentionAvatar);
            followButton = (TextView) itemView.findViewById(R.id.attentionBtn);
            areaText = (TextView) itemView.findViewById(R.id.attentionArea);
            nickText = (TextView) itemView.findViewById(R.id.attentionNick);
            divider = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * Wraps the bare TextView used for packages without photos.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
