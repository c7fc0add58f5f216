/*
 * Builds share texts and links for demands, galleries, fields, field categories, user pages, order
 * shows and custom content. It then shows a bottom share board that sends them to social
 * platforms, a browser, the clipboard or an in-app friend picker. Each share* entry point fills
 * the static fields (title, description, web and in-app URLs, image URLs, fragment manager) and
 * calls share, which records the activity and listener and opens the dialog through one lazily
 * made instance. The board's handlers read those static fields when tapped, so the latest share*
 * call decides what every button sends. Texts come from the stored ShareContent, falling back to
 * hard-coded defaults, and #{...} tokens are filled and then stripped.
 */
package love.yipai.yp.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.entity.ShareContent;
import love.yipai.yp.entity.ShareGeneral;

public class ShareLauncher implements View.OnClickListener {
    /**
     * Type codes passed to share; in this class only TYPE_CUSTOM (image kept as given) and
     * TYPE_DEMAND and TYPE_GALLERY (different WeChat thumbnail) change the behaviour.
     */
    public static final int TYPE_GALLERY = 1;
    public static final int TYPE_DEMAND = 2;
    public static final int TYPE_USER = 3;
    public static final int TYPE_ORDER_SHOW = 4;
    public static final int TYPE_FIELD = 5;
    public static final int TYPE_FIELD_CATEGORY = 6;
    public static final int TYPE_CUSTOM = 7;

    public static final int TYPE_NONE = -1;

    /**
     * Shared state written by share and the share* methods and read later by the board's click
     * handlers; each new share call overwrites it.
     */
    private static ShareLauncher instance;
    private static Activity activity;
    private static UMShareListener listener;
    /**
     * Pixel value of the margin_100 dimension, used as the width when thumbnail URLs are built.
     */
    private static int thumbnailSize;
    private static String imageUrl;
    private static String thumbnailUrl;
    private static String shareText;

    private static String defaultImageUrl = "http://download.photoapp.example/logo300.jpg";
    private static UMImage shareImage = null;

    /**
     * Templates used when the stored ShareContent has no non-empty title or description for that
     * kind; their #{...} tokens are filled for each share.
     */
    private static String defaultGalleryTitle = "想找个人佩服的时候，我就会看看这组照片";
    private static String defaultDemandTitle = "过来看一眼，别假装没空，来约，来拍照";
    private static String defaultUserTitle = "朋友们都来我的主页点赞，你还在装睡？";
    private static String defaultFieldTitle = "一拍官方热门拍摄场地：#{fieldName}";
    private static String defaultCategoryTitle = "一拍官方热门拍摄场地：#{categoryName}";
    private static String defaultGalleryDesc = "#{owner}在一拍发布了新的照片";
    private static String defaultDemandDesc = "#{owner}在一拍发起了新的约拍";
    private static String defaultUserDesc = "#{owner}入驻一拍摄影，等你约拍";
    private static String defaultFieldDesc = "不惧炎热，不惧干扰，魔都个性拍摄场地特惠徐徐进行中";
    private static String defaultCategoryDesc = "不惧炎热，不惧干扰，魔都个性拍摄场地特惠徐徐进行中";

    /**
     * Starting values only; every share* method replaces both before the board opens.
     */
    private static String shareTitle = "一拍 · 好玩的约拍平台";
    private static String shareDesc =
            "来一拍，约拍证件照、毕业照、写真、旅拍、大片、婚纱、宝宝照、全家福、产品拍摄、活动跟拍";
    private static String targetUrl;
    private static String linkUrl;
    /**
     * %1$s takes the photographer and %2$s the model in shareOrderShow.
     */
    private static String shareFormat = "摄影师%1$s和模特%2$s已在一拍完成拍摄。";
    private static String shareClosingText = "如果你也喜欢，那么快来约拍。";

    /**
     * Lives on the single instance, so this class has only one share board showing at a time.
     */
    private AlertDialog dialog;

    /**
     * Set by each share* method after share returns; it is read only when the friend button is
     * tapped, which happens after the board is already shown.
     */
    private static FragmentManager fragmentManager;

    /**
     * Created on first use; the instance exists to own the dialog and to serve as the shared click
     * listener.
     */
    private static ShareLauncher getInstance() {
	if (instance == null) {
	    instance = new ShareLauncher();
	}
	return instance;
    }

    public static void share(int type, Activity activity, String imgUrl, String text, UMShareListener listener) {
        ShareLauncher.activity = activity;
        ShareLauncher.listener = listener;

        thumbnailSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_100);
        imageUrl = imgUrl;
        // A custom share keeps the caller's image URL as the thumbnail, and every other type asks
        // ImageLoader for a URL at thumbnailSize width.
        if (type == TYPE_CUSTOM) {
            thumbnailUrl = imageUrl;
        } else {
            thumbnailUrl = ImageLoader.buildWidthUrl(imageUrl, thumbnailSize);
        }

        // All static fields are set before this call, so the board's handlers see this share's
        // values.
        getInstance().showShareDialog(type, activity, text);
    }

    public static ShareContent getShareContent(Context context) {
	PreferenceStore prefStore = PreferenceStore.getInstance(context);
	// Callers treat a null result as no stored content and use the default templates.
	return (ShareContent) prefStore.getObject("SHARE_CONTENT");
    }

    private static String fillPlaceholders(String content, ShareGeneral shareData) {
	// Null values become empty strings, so a template "#{owner} posted" with no owner becomes "
	// posted".
	String owner = shareData.getOwner() == null ? "" : shareData.getOwner();
	String area = shareData.getArea() == null ? "" : shareData.getArea();
	String subArea = shareData.getSubArea() == null ? "" : shareData.getSubArea();
	String tags = shareData.getTags() == null ? "" : shareData.getTags();
	String price = shareData.getPrice() == null ? "" : shareData.getPrice();

	// Tokens not listed here stay in place for the caller's own replacements, and any still left
	// are removed by stripPlaceholders.
	return content.replace("#{owner}", owner)
		      .replace("#{area}", area)
		      .replace("#{subArea}", subArea)
		      .replace("#{tags}", tags)
		      .replace("#{price}", price);
    }

    // Removes any #{...} placeholders that were left unfilled
    private static String stripPlaceholders(String content) {
	// The pattern needs at least one character between the braces, and none may be '#' or '{'; "at
	// #{city} now" becomes "at  now", while "#{}" is kept.
	return content.replaceAll("\\#\\{[^\\#\\{]+\\}", "");
    }

    public void dismissDialog() {
        // Does nothing if no dialog was ever built or it is already closed.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private static void shareToMedia(Activity activity, UMShareListener listener, SHARE_MEDIA platform) {
        // Callers pass the static activity, so both activity references here are the same object;
        // the image is built from the thumbnail URL, not the full imageUrl.
        shareImage = new UMImage(ShareLauncher.activity, thumbnailUrl);

        // The platform gets the title, description, image and target URL; the listener is null
        // unless the share came from shareOrderShow.
        new ShareAction(activity).setPlatform(platform)
                                 .setCallback(listener)
                                 .withTitle(shareTitle)
                                 .withText(shareDesc)
                                 .withMedia(shareImage)
                                 .withTargetUrl(targetUrl)
                                 .share();
    }

    /**
     * The Sina variant sends only the title as text, with no description or separate title.
     */
    private static void shareToSina(Activity activity, UMShareListener listener, SHARE_MEDIA platform) {
        shareImage = new UMImage(ShareLauncher.activity, thumbnailUrl);

        new ShareAction(activity).setPlatform(platform)
                                 .setCallback(listener)
                                 .withText(shareTitle)
                                 .withMedia(shareImage)
                                 .withTargetUrl(targetUrl)
                                 .share();
    }

    public void showShareDialog(final int type, Context context, final String text) {
        // When a board is already showing, nothing new is built, but the static fields have
        // already been replaced, so the open board now shares the latest content.
        if(dialog==null || !dialog.isShowing()){
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.umeng_socialize_shareboard_animation);

            window.setBackgroundDrawableResource(android.R.color.transparent);

            window.setContentView(R.layout.layout_share_tools);
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width, so the bottom-gravity board spans the whole bottom edge.
            layoutParams.width = ScreenUtils.getScreenWidth();

            window.setAttributes(layoutParams);

            // Every button except WeChat is handled by this instance's onClick.
            window.findViewById(R.id.share_sina).setOnClickListener(this);
            window.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For demand and gallery shares WeChat takes its thumbnail from the extra image URL
                    if(type == TYPE_DEMAND || type == TYPE_GALLERY){
                        // Here text holds the imageUrls argument of shareDemand or shareSample.
                        // This overwrites the static thumbnail until the next share call.
                        thumbnailUrl = ImageLoader.buildWidthUrl(text, thumbnailSize);
                    }
                    // The WeChat path dismisses the board itself, because it does not go through
                    // onClick.
                    shareToMedia(activity, listener, SHARE_MEDIA.WEIXIN);
                    dismissDialog();
                }
            });
            window.findViewById(R.id.share_circle).setOnClickListener(this);
            window.findViewById(R.id.share_qq).setOnClickListener(this);
            window.findViewById(R.id.share_qzone).setOnClickListener(this);
            window.findViewById(R.id.share_browser).setOnClickListener(this);
            window.findViewById(R.id.share_link).setOnClickListener(this);
            window.findViewById(R.id.share_friend).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case uses the static fields from the latest share* call; an unknown id only closes
        // the board.
        switch (v.getId()){
        case R.id.share_circle:
            shareToMedia(activity, listener, SHARE_MEDIA.WEIXIN_CIRCLE);break;
        case R.id.share_qq:
            shareToMedia(activity, listener, SHARE_MEDIA.QQ);break;
        case R.id.share_qzone:
            shareToMedia(activity, listener, SHARE_MEDIA.QZONE);break;
        case R.id.share_sina:
            shareToSina(activity, listener, SHARE_MEDIA.SINA);break;
        case R.id.share_browser:
            // Browser and copy both use the web target URL, not the in-app linkUrl.
            AppUtils.openUrlInBrowser(activity, targetUrl);break;
        case R.id.share_link:
            AppUtils.copyToClipboard(activity, targetUrl);break;
        case R.id.share_friend:
            ShareFriendFragment fragment = new ShareFriendFragment();
            Bundle bundle = new Bundle();
            // The friend picker gets the full image URL and the in-app link, not the thumbnail and
            // the web URL.
            bundle.putString("SHARE_IMG", imageUrl);
            bundle.putString("SHARE_TITLE", shareTitle);
            bundle.putString("SHARE_DESC", shareDesc);
            bundle.putString("SHARE_LINK", linkUrl);
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, ShareFriendFragment.class.getName());
            break;
        default:
            break;
        }

        // Runs for every button handled here, so the board closes after any choice.
        dismissDialog();

    }

    public static void shareDemand(Activity activity, String demandId, String imageUrl, String imageUrls, ShareGeneral shareData, String demandType, String payType, String detail, FragmentManager fm) {
	// Stored demand texts take precedence; a null or empty title or description falls back to its
	// own default, independently of the other.
	ShareContent shareContent = getShareContent(activity);
	String title = null;
	String desc = null;

	if (shareContent != null) {
	    ShareContent.BaseContent sc = shareContent.getDemand();
	    if (sc != null) {
		title = sc.getTitle();
		desc = sc.getDesc();
	    }
	}

	title = TextUtils.isEmpty(title) ? defaultDemandTitle : title;
	desc = TextUtils.isEmpty(desc) ? defaultDemandDesc : desc;
	// detail may be null, but demandType, payType and demandId must not be, because String.replace
	// throws NullPointerException on a null replacement.
	detail = detail == null ? "" : detail;

	// Shared tokens are filled first, then demand-only ones, then leftovers are removed;
	// "#{owner}: #{demandType}" with owner "A" and demandType "portrait" gives "A: portrait".
	title = fillPlaceholders(title, shareData).replace("#{demandType}", demandType)
		.replace("#{payType}", payType)
		.replace("#{detail}", detail);
	ShareLauncher.shareTitle = stripPlaceholders(title);

	desc = fillPlaceholders(desc, shareData).replace("#{demandType}", demandType)
		.replace("#{payType}", payType)
		.replace("#{detail}", detail);
	ShareLauncher.shareDesc = stripPlaceholders(desc);

	// String.replace is literal and replaces every {id}, as it does the templates' tokens.
	ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/share/shoot/{id}".replace("{id}", demandId);

	// linkUrl is the in-app route passed to the friend picker, and targetUrl is the web page sent
	// to platforms, the browser and the clipboard.
	ShareLauncher.linkUrl = "link://demand/{id}".replace("{id}", demandId);

	// imageUrls is passed as the text argument, and the WeChat button uses it as its thumbnail
	// source for demands.
	share(TYPE_DEMAND, activity, imageUrl, imageUrls, null);

	// Assigned after share, which works because the manager is needed only when the friend button
	// is tapped.
	ShareLauncher.fragmentManager = fm;
	}

	public static void shareSample(Activity activity, String sampleId, String imageUrl, String imageUrls, ShareGeneral shareData, String role, FragmentManager fm) {
	ShareContent shareContent = getShareContent(activity);
	String title = null;
	String desc = null;

	if (shareContent != null) {
	    ShareContent.BaseContent sc = shareContent.getSample();
	    if (sc != null) {
		title = sc.getTitle();
		desc = sc.getDesc();
	    }
	}

	title = TextUtils.isEmpty(title) ? defaultGalleryTitle : title;
	desc = TextUtils.isEmpty(desc) ? defaultGalleryDesc : desc;

	// role must be non-null, for the same String.replace reason as in shareDemand.
	title = fillPlaceholders(title, shareData).replace("#{role}", role);
	ShareLauncher.shareTitle = stripPlaceholders(title);

	desc = fillPlaceholders(desc, shareData).replace("#{role}", role);
	ShareLauncher.shareDesc = stripPlaceholders(desc);

	ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/share/gallery/{id}".replace("{id}", sampleId);

	ShareLauncher.linkUrl = "link://gallery/{id}".replace("{id}", sampleId);

	// As with demands, imageUrls travels as the text argument and becomes the WeChat thumbnail for
	// a gallery.
	share(TYPE_GALLERY, activity, imageUrl, imageUrls, null);

	ShareLauncher.fragmentManager = fm;
    }



    public static void shareField(Activity activity, String id, String imageUrl, ShareGeneral shareData, String fieldName, FragmentManager fm) {
        ShareContent shareContent = getShareContent(activity);
        String title = null;
        String desc = null;

        if (shareContent != null) {
            ShareContent.BaseContent sc = shareContent.getField();
            if (sc != null) {
                title = sc.getTitle();
                desc = sc.getDesc();
            }
        }

        title = TextUtils.isEmpty(title) ? defaultFieldTitle : title;
        desc = TextUtils.isEmpty(desc) ? defaultFieldDesc : desc;

        // fieldName and id must be non-null for the replace calls.
        title = fillPlaceholders(title, shareData).replace("#{fieldName}", fieldName);
        ShareLauncher.shareTitle = stripPlaceholders(title);

        desc = fillPlaceholders(desc, shareData).replace("#{fieldName}", fieldName);
        ShareLauncher.shareDesc = stripPlaceholders(desc);

        ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/field/fieldDetail/{id}".replace("{id}", id);

        ShareLauncher.linkUrl = "link://field/{id}".replace("{id}", id);

        // No extra image text is needed, because TYPE_FIELD keeps the normal thumbnail for WeChat.
        share(TYPE_FIELD, activity, imageUrl, null, null);

        ShareLauncher.fragmentManager = fm;

    }

    public static void shareFieldCategory(Activity activity, String id, String imageUrl, ShareGeneral shareData, String categoryName, FragmentManager fm) {
        ShareContent shareContent = getShareContent(activity);
        String title = null;
        String desc = null;

        if (shareContent != null) {
            ShareContent.BaseContent sc = shareContent.getFieldCategory();
            if (sc != null) {
                title = sc.getTitle();
                desc = sc.getDesc();
            }
        }

        title = TextUtils.isEmpty(title) ? defaultCategoryTitle : title;
        desc = TextUtils.isEmpty(desc) ? defaultCategoryDesc : desc;

        // categoryName and id must be non-null for the replace calls.
        title = fillPlaceholders(title, shareData).replace("#{categoryName}", categoryName);
        ShareLauncher.shareTitle = stripPlaceholders(title);

        desc = fillPlaceholders(desc, shareData).replace("#{categoryName}", categoryName);
        ShareLauncher.shareDesc = stripPlaceholders(desc);

        ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/field/fieldList/{id}".replace("{id}", id);

        // The id goes into a query parameter here rather than into the path.
        ShareLauncher.linkUrl = "link://field?categoryId={id}".replace("{id}", id);

        share(TYPE_FIELD_CATEGORY, activity, imageUrl, null, null);

        ShareLauncher.fragmentManager = fm;

    }

    public static void shareUser(Activity activity, String userId, String imageUrl, ShareGeneral shareData, String fansNum, FragmentManager fm) {
	ShareContent shareContent = getShareContent(activity);
	String title = null;
	String desc = null;

	if (shareContent != null) {
	    ShareContent.BaseContent sc = shareContent.getUser();
	    if (sc != null) {
		title = sc.getTitle();
		desc = sc.getDesc();
	    }
	}

	title = TextUtils.isEmpty(title) ? defaultUserTitle : title;
	desc = TextUtils.isEmpty(desc) ? defaultUserDesc : desc;

	// fansNum and userId must be non-null for the replace calls.
	title = fillPlaceholders(title, shareData).replace("#{fansNum}", fansNum);
	ShareLauncher.shareTitle = stripPlaceholders(title);

	desc = fillPlaceholders(desc, shareData).replace("#{fansNum}", fansNum);
	ShareLauncher.shareDesc = stripPlaceholders(desc);
	// Stripping can leave an empty text; a description "#{owner}" with no owner becomes "" and
	// then falls back to defaultUserDesc. Only the user share has this second fallback.
	if(TextUtils.isEmpty(shareTitle)){
	    ShareLauncher.shareTitle = defaultUserTitle;
	}
	if(TextUtils.isEmpty(shareDesc)){
	    ShareLauncher.shareDesc = defaultUserDesc;
	}

	ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/share/personal/{id}".replace("{id}", userId);

	ShareLauncher.linkUrl = "link://user/{id}".replace("{id}", userId);

	share(TYPE_USER, activity, imageUrl, null, null);

	ShareLauncher.fragmentManager = fm;
    }

    public static void shareOrderShow(Activity activity, String orderNo, String imageUrl, String photographer, String model, UMShareListener listener, FragmentManager fm) {
	// An order show has no configured texts: who shot it, then the invitation to do the same.
	ShareLauncher.shareTitle = String.format(shareFormat, photographer, model);
	ShareLauncher.shareDesc = shareClosingText;

	ShareLauncher.targetUrl = "http://weixin.photoapp.example/#/share/show/{id}".replace("{id}", orderNo);

	ShareLauncher.linkUrl = "link://show/{id}".replace("{id}", orderNo);

	// The only share path that passes a listener on to the platform callbacks.
	share(TYPE_ORDER_SHOW, activity, imageUrl, null, listener);

	ShareLauncher.fragmentManager = fm;
    }

    public static void shareCustom(Activity activity, String title, String desc, String imageUrl, String targetUrl, FragmentManager fm) {
	// Custom texts are used as given, with no templates or token handling, and the web and in-app
	// links are both the caller's URL.
	ShareLauncher.shareTitle = title;
	ShareLauncher.shareDesc = desc;
	ShareLauncher.targetUrl = targetUrl;
	ShareLauncher.linkUrl = targetUrl;

	// TYPE_CUSTOM keeps imageUrl unchanged as the thumbnail.
	share(TYPE_CUSTOM, activity, imageUrl, null, null);

	ShareLauncher.fragmentManager = fm;
    }
}
