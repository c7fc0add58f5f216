/*
 * Searches samples page by page with filters fixed at construction: page size, sex, area id and
 * publisher role. start loads page 1, and loadPhotos can be called with later page numbers; each
 * call sends the same filters and hands the resulting Page1<Sample> to showPhotos on the main
 * thread. Errors split into ApiException, sent to loadDataApiError, and any other throwable, sent
 * to loadDataFailure.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.SamplePhotosContract;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PublisherRoleEnum;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.SamplePhotoService;

public class SampleSearchPresenter extends AbstractPresenter<SamplePhotosContract.View2> implements SamplePhotosContract.Presenter {
    private int pageSize;
    private Integer sex;
    private String areaId;
    /**
     * Holds the enum constant's name rather than the enum, since that string is what the search
     * request sends.
     */
    private String role;

    public SampleSearchPresenter(SamplePhotosContract.View2 view, int pageSize, Integer sex, String areaId, PublisherRoleEnum role) {
        this.view = view;
        this.pageSize = pageSize;
        this.sex = sex;
        this.areaId = areaId;
        // A null role leaves the field null, which is passed to the search unchanged.
        if (role != null) {
            this.role = role.name();
        }
    }

    @Override
    public void start() {
        // Pages are numbered from 1 here.
        loadPhotos(1);
    }

    @Override
    public void loadPhotos(int page) {
        // This local shadows the field; only a stored value of 1 or 2 is copied into it, so for
        // example a stored 0 is sent as null.
        Integer sex = null;
        if (this.sex == 1 || this.sex == 2) {
            sex = this.sex;
        }
        RetrofitClient.createClient().create(SamplePhotoService.class)
                .search(page, pageSize, sex, areaId, role)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Sample>>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view != null) {
                            if (e instanceof HttpResult.ApiException) {
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                            } else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Page1<Sample> photos) {
                        if (view != null) {
                            view.showPhotos(photos);
                        }
                    }
                });
    }
}
