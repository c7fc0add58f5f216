/*
 * Shows one photo at full screen width. onCreate reads the PhotoInfo from the arguments, and
 * initNecessaryData resizes the image view to the photo's aspect ratio before loading the URL into
 * it.
 */
package love.yipai.yp.ui.main.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.util.ImageLoader;

public class ImagePagerFragment extends BaseFragment {

    /**
     * Argument key whose value must be a Serializable PhotoInfo, read in onCreate.
     */
    public static final String ARG_IMAGE_INFO = "inage_info";

    public static final Integer defaultCount = 1;
    private PhotoInfo photoInfo;

    @BindView(R.id.mImageView)
    ImageView mImageView;

    public ImagePagerFragment() {
        //required
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_pager_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoInfo = (PhotoInfo) getArguments().getSerializable(ARG_IMAGE_INFO);
        }
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // Without a PhotoInfo the view keeps its layout size and no image is loaded.
        if (photoInfo != null) {
            adjustImageSize();
            ImageLoader.displayWidth(getActivity(),photoInfo.getUrl() , MyApplication.getScreenWidth(), mImageView);
        }
    }

    private void adjustImageSize() {
        int photoHeight = photoInfo.getHeight();
        int photoWidth = photoInfo.getWidth();

        // A zero width would divide by zero below, so the screen's own proportions are used
        // instead.
        if (photoWidth == 0) {
            photoWidth = MyApplication.getScreenWidth();
            photoHeight = MyApplication.getScreenHeight();
        }

        //规定显示宽度
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = MyApplication.getScreenWidth();
        // The multiplication comes before the division to keep integer precision: an 800x1200
        // photo on a 1080-wide screen gets 1200*1080/800 = 1620.
        lp.height = photoHeight * lp.width / photoWidth;
        mImageView.setLayoutParams(lp);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
    }

}
