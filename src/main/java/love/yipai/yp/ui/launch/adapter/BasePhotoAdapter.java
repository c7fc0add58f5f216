/*
 * Grid adapter for locally picked photos, with an optional header slot and footer slot, which also
 * uploads each added photo. addPhotos appends to both the shown list and the upload list, then
 * asks TokenPresenter for a token. showQnToken stores that token and runs uploadPhotos on a new
 * thread over a copy of the upload list. uploadPhotos scales and rotates each pending bitmap,
 * saves it and hands it to Uploader; the callbacks record progress, mark matching items uploaded
 * and refresh the grid. When a header is set, removal, binding, moving and swiping all shift
 * adapter positions by one to get list indices.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.QnTokenContract;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ItemDragListener;
import love.yipai.yp.util.ItemSelectionListener;
import love.yipai.yp.util.UploadCallback;
import love.yipai.yp.util.Uploader;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.QnToken;
import love.yipai.yp.presenter.TokenPresenter;
import love.yipai.yp.widget.ringprogressbar.RingProgressBar;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements QnTokenContract.View2, ItemDragListener
{
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    protected Activity activity;
    /**
     * Side length in pixels that adjustItemSize gives to photo cells and to the add buttons in the
     * header and footer.
     */
    protected int itemSize;

    private View headerView;
    private View footerView;

    public boolean canAddPhotos = false;
    private boolean dataLoaded = false;

    private Uploader uploader = new Uploader();

    /**
     * The photos shown, in display order; removePhoto, onItemMove and onItemSwiped edit this list.
     */
    private ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    /**
     * Every photo ever added stays in this list. uploadPhotos skips those marked removed, already
     * uploaded or already started.
     */
    private ArrayList<PhotoItem> uploadedPhotos = new ArrayList<>();
    /**
     * Photos handed to the uploader that have not failed. The adapter's monitor guards this list:
     * uploadPhotos is synchronized, and onUploadFail removes entries under the same lock.
     */
    private final ArrayList<PhotoItem> startedPhotos = new ArrayList<>();

    private OnItemClickListener itemClickListener = null;

    private String uploadKey;
    /**
     * Latest token from showQnToken; uploadPhotos passes it with every file.
     */
    private String qnToken;

    public void setHeaderView(View headerView)
    {
        this.headerView = headerView;
        // The header always takes adapter position 0.
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView)
    {
        this.footerView = footerView;
        // This position matches getItemViewType, which treats the last adapter position as the
        // footer slot.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public interface OnItemMoveListener
    {
        void onItemMove(int fromPosition, int toPosition);
    }

    public List<PhotoItem> getPhotos()
    {
        return this.selectedPhotos;
    }

    /**
     * Each call requests a fresh token. The upload pass that token starts walks every photo added
     * so far, not only this batch.
     */
    public void addPhotos(ArrayList<PhotoItem> photos)
    {
        selectedPhotos.addAll(photos);
        uploadedPhotos.addAll(photos);

        notifyDataSetChanged();

        new TokenPresenter(this).loadQnToken();
    }

    /**
     * position is an adapter position. Example with a header, a footer and 3 photos: 0 is the
     * header, 1 to 3 are photos, 4 is the footer. Removing 2 uses list index 1; 4 becomes 3, which
     * equals size, so it returns; 0 becomes -1 and returns. The decrement only happens when a
     * header exists, because of short-circuiting.
     */
    public void removePhoto(int position)
    {
        // header 占一个 position
        if (headerView != null && --position < 0) return;

        if (footerView != null && position == selectedPhotos.size()) return;

        PhotoItem item = selectedPhotos.remove(position);
        // Marks the item so that any later upload pass skips it.
        if (item != null) item.setRemoved(true);

        notifyItemRemoved(headerView != null ? position + 1 : position);
        // The full refresh rebinds every cell, so the cover label and the indices used by clicks
        // follow the shifted list.
        notifyDataSetChanged();
    }

    public void refreshData()
    {
        notifyDataSetChanged();
    }

    /**
     * Example with a header, a footer and 2 photos (count 4): 0 is the header, 3 is the footer,
     * and 1 and 2 are items.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (headerView == null && footerView == null)
        {
            return TYPE_ITEM;
        } else if (headerView != null && position == 0)
        {
            return TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1)
        {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        PhotoHolder holder;

        // Header and footer holders wrap the single view that was supplied; PhotoHolder leaves its
        // image fields null for them.
        if (headerView != null && viewType == TYPE_HEADER)
        {
            holder = new PhotoHolder(headerView);
        } else if (footerView != null && viewType == TYPE_FOOTER)
        {
            holder = new PhotoHolder(footerView);
        } else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sample_item, parent, false);

            holder = new PhotoHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        // Header and footer cells only get their add button resized.
        if (getItemViewType(position) == TYPE_HEADER)
        {
            View view = headerView.findViewById(R.id.launchAddBtn);
            adjustItemSize(view);

        } else if (getItemViewType(position) == TYPE_FOOTER)
        {
            View view = footerView.findViewById(R.id.launchAddBtn);
            adjustItemSize(view);

        } else
        {
            // The list index comes from the holder's layout position, minus one when a header
            // exists.
            int dataIndex = getPosition(viewHolder);
            PhotoItem photoItem = selectedPhotos.get(dataIndex);

            PhotoHolder photoHolder = (PhotoHolder) viewHolder;
            adjustItemSize(photoHolder.launchImage);

            ImageLoader.display(activity, photoItem.getPath(), photoHolder.launchImage);

            // The cover label goes on the first photo cell: adapter position 0, or 1 when there is
            // a header.
            if ((headerView == null && position == 0) || (headerView != null && position == 1))
            {
                photoHolder.coverText.setVisibility(View.VISIBLE);
            } else
            {
                photoHolder.coverText.setVisibility(View.GONE);
            }

            if (photoItem.isUploaded())
            {
                photoHolder.progressBar.setVisibility(View.GONE);
                photoHolder.maskView.setVisibility(View.GONE);
            } else
            {
                photoHolder.maskView.setVisibility(View.VISIBLE);
                photoHolder.progressBar.setVisibility(View.VISIBLE);
                // Progress is a fraction scaled to the ring's 0 to 100 range; for example 0.37
                // becomes 37.
                photoHolder.progressBar.setProgress((int) (photoItem.getProgress() * 100));
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener receives the adapter position, which includes the header slot
                    // when there is one.
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(viewHolder.itemView, position);
                    }
                }
            });
        }
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder)
    {
        int position = viewHolder.getLayoutPosition();

        if (headerView != null)
        {
            position -= 1;
        }

        return position;
    }

    @Override
    public int getItemCount()
    {
        int count = 0;

        // Count is the photos plus one for each of header and footer; 3 photos with both gives 5.
        if (selectedPhotos != null) count = selectedPhotos.size();

        if (headerView == null)
        {
            if (footerView != null) count = count + 1;
        } else
        {
            if (footerView == null) count = count + 1;
            else count = count + 2;
        }

        return count;
    }

    class PhotoHolder extends RecyclerView.ViewHolder implements ItemSelectionListener
    {

        ImageView launchImage;
        ImageView maskView;
        RingProgressBar progressBar;
        TextView coverText;

        public PhotoHolder(View itemView)
        {
            super(itemView);

            // Header and footer views are not searched for the image, mask, progress and cover
            // children.
            if (itemView != headerView && itemView != footerView)
            {
                launchImage = (ImageView) itemView.findViewById(R.id.mLaunchImg);
                maskView = (ImageView) itemView.findViewById(R.id.iv_mask);
                progressBar = (RingProgressBar) itemView.findViewById(R.id.mProgressBar);
                coverText = (TextView) itemView.findViewById(R.id.tv_cover);
            }
        }

        @Override
        public void onItemSelected()
        {
        }

        @Override
        public void onItemClear(int position)
        {
        }
    }

    /**
     * Makes the view square at itemSize by itemSize.
     */
    private void adjustItemSize(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;

        view.setLayoutParams(params);
    }

    /**
     * Runs on the thread started by showQnToken. An empty path, or a bitmap that fails to load,
     * stops the whole pass, and the remaining photos wait for the next token.
     */
    private synchronized void uploadPhotos(ArrayList<PhotoItem> photos)
    {
        for (final PhotoItem photoItem : photos)
        {
            if (photoItem.isRemoved() || photoItem.isUploaded() || startedPhotos.contains(photoItem)) continue;

            if (TextUtils.isEmpty(photoItem.getPath()))
            {
                break;
            }

            int degree = BitmapUtils.readPictureDegree(photoItem.getPath());
            Bitmap bitmap = AppUtils.loadScaledBitmap(photoItem.getPath());

            if (bitmap == null) break;

            // The rotation read from the file is applied before sizing, so the recorded width and
            // height describe the upright image.
            if (degree > 0) bitmap = BitmapUtils.rotateBitmap(bitmap, degree);

            Photos info = new Photos();
            // The generated file name doubles as the upload key that onComplete matches on.
            info.setUrl(AppUtils.createImageFileName());
            info.setWidth(bitmap.getWidth());
            info.setHeight(bitmap.getHeight());

            photoItem.setPhotoInfo(info);

            try
            {
                File file = BitmapUtils.saveBitmap(bitmap, photoItem.getPath(), photoItem.getPhotoInfo().getUrl());

                uploader.upload(file, photoItem.getPhotoInfo().getUrl(), qnToken);
                // A photo is recorded as started only after upload is called, so one that throws
                // earlier is retried on the next pass.
                startedPhotos.add(photoItem);
                uploader.setUploadCallback(new UploadCallback()
                {

                    @Override
                    public void onComplete(String key, JSONObject response)
                    {

                        // Matches by key against the shown list only, so a photo already removed
                        // from the grid is not marked. If width is present but height is missing,
                        // the exception skips both setters and the local size stays.
                        for (PhotoItem item : selectedPhotos)
                        {
                            if (item.getPhotoInfo() != null && item.getPhotoInfo().getUrl().equals(key))
                            {
                                item.setUploaded(true);

                                try
                                {
                                    int width = response.getInt("width");
                                    int height = response.getInt("height");

                                    item.getPhotoInfo().setWidth(width);
                                    item.getPhotoInfo().setHeight(height);

                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                refreshData();
                            }
                        }
                    }

                    @Override
                    public void onUploadFail(String key)
                    {
                        // A failed photo is sent again with the next token, when photos are added.
                        synchronized (BasePhotoAdapter.this)
                        {
                            startedPhotos.remove(photoItem);
                        }
                    }

                    @Override
                    public void onProgress(String key, double percent)
                    {
                        photoItem.setProgress(percent);
                        refreshData();
                    }
                });

                // The bitmap is recycled once it is written to a file; later steps use the saved
                // file.
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }

            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * A failed token request starts no upload; pending photos wait for the next addPhotos call.
     */
    @Override
    public void loadDataApiError(int code, String message)
    {
    }

    @Override
    public void loadDataFailure(Throwable throwable)
    {
    }

    @Override
    public void showQnToken(QnToken qnToken)
    {
        if (qnToken != null)
        {
            this.qnToken = qnToken.getQnToken();

            // The copy lets the upload thread iterate while later addPhotos calls keep appending
            // to uploadedPhotos.
            final ArrayList<PhotoItem> photos = new ArrayList<>(uploadedPhotos);

            // 直接子线程调用
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    uploadPhotos(photos);
                }
            }).start();
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        // toPosition 只能是 item
        int from = headerView != null ? fromPosition - 1 : fromPosition;
        // Example with a header: dragging adapter position 1 to 3 swaps list indices 0 and 2.
        // Targets on the header or footer fall outside the bounds check and are refused.
        int to = headerView != null ? toPosition - 1 : toPosition;
        if (from >= 0 && to >= 0 && from < selectedPhotos.size() && to < selectedPhotos.size())
        {
            Collections.swap(selectedPhotos, from, to);
            // The notification uses adapter positions, header included.
            notifyItemMoved(fromPosition, toPosition);

            // Only moves that involve the first photo, the cover, are reported to moveListener, in
            // list indices.
            if (from == 0 || to == 0)
            {
                if (moveListener != null) moveListener.onItemMove(from, to);
            }

            return true;
        }

        return false;
    }

    @Override
    public void onItemSwiped(int position)
    {
        // The swiped position minus the header offset is used as the list index.
        selectedPhotos.remove(headerView != null ? position - 1 : position);
        // The notification uses the adapter position, header included.
        notifyItemRemoved(position);
    }

    private OnItemMoveListener moveListener;

    public void setOnItemMoveListener(OnItemMoveListener itemMoveListener)
    {
        this.moveListener = itemMoveListener;
    }
}
