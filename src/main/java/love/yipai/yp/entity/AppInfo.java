/*
 * Carries a VersionCheck object plus four long values named bannedWords, shareContent, footer and
 * loadingImage, each with a plain getter and setter. The longs default to 0 when unset.
 */
package love.yipai.yp.entity;

public class AppInfo {

    /**
     * Stays null when no version data was supplied, so check it before reading from it.
     */
    private VersionCheck app;

    private long bannedWords;

    private long shareContent;

    private long footer;

    private long loadingImage;

    public VersionCheck getApp() {
        return app;
    }

    public void setApp(VersionCheck app) {
        this.app = app;
    }

    public long getBannedWords() {
        return bannedWords;
    }

    public void setBannedWords(long bannedWords) {
        this.bannedWords = bannedWords;
    }

    public long getShareContent() {
        return shareContent;
    }

    public void setShareContent(long shareContent) {
        this.shareContent = shareContent;
    }

    public long getFooter() {
        return footer;
    }

    public void setFooter(long footer) {
        this.footer = footer;
    }

    public long getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(long loadingImage) {
        this.loadingImage = loadingImage;
    }
}
