/*
 * Plain holder for one picked image: file details filled in by setters, plus upload state and the
 * server-side Photos record kept in a single photo field. Upload state lives in the uploading,
 * uploaded, uploadFailed and removed flags. Each flag is set on its own, except that
 * setUploaded(true) also clears uploading.
 */
package love.yipai.yp.widget.photoselector.model;

import java.io.Serializable;

import love.yipai.yp.entity.Photos;

/**
 * 选中的一张图片：本地文件的信息，以及上传时的状态和上传后的图片信息（photo）。
 * 经 Intent 的 "extra_result_items" 传回，所以要可序列化。
 */
public class PhotoItem implements Serializable {

    private String name;
    private String path;
    private long size;
    private int width;
    private int height;
    private String mimeType;
    private long addTime;

    /**
     * The single field behind getPhoto, getPhotoInfo, getUploadedPhoto and both setters. Setting
     * it through either setter changes what all three getters return.
     */
    private Photos photo;
    /**
     * Stored as given; no range is checked.
     */
    private double progress;
    private boolean uploading;
    private boolean uploaded;
    private boolean uploadFailed;
    private boolean removed;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public Photos getPhoto() {
        return photo;
    }

    public void setPhoto(Photos photo) {
        this.photo = photo;
    }

    /**
     * 与 getPhoto 是同一个对象
     */
    public Photos getPhotoInfo() {
        return photo;
    }

    public void setPhotoInfo(Photos photo) {
        this.photo = photo;
    }

    /**
     * 上传完成后的图片信息，与 getPhoto 是同一个对象
     */
    public Photos getUploadedPhoto() {
        return photo;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * 上传完成后不再算作上传中
     */
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
        // Marking the item as not uploaded leaves uploading as it was.
        if (uploaded) {
            uploading = false;
        }
    }

    public boolean isUploadFinished() {
        // Reads the same flag as isUploaded.
        return uploaded;
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets a flag on the item; it does not take the item out of PhotoSelector's selection.
     */
    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
