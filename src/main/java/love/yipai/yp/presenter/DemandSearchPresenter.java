/*
 * Loads pages of demands filtered by sex, area, pay type and target, and passes each page to a
 * DemandListView. The filters and page size are fixed at construction, and only the page number
 * varies per call. Requests use a client built by createClientWithoutToken, run on the io
 * scheduler and report back on the main thread. start loads page 1, and later pages come from
 * calling loadDemands with a higher page number.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.DemandListContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.DemandService;

public class DemandSearchPresenter extends AbstractPresenter<DemandListContract.DemandListView> implements DemandListContract.DemandListPresenter {
    private int pageSize;
    private Integer sex;
    private String areaId;
    private Demand.PayTypeEnum payType;
    private Demand.TargetEnum target;


    /**
     * The filters cannot change after construction, so a different filter needs a new presenter.
     */
    public DemandSearchPresenter(DemandListContract.DemandListView view, int pageSize, Integer sex, String areaId, Demand.PayTypeEnum payType, Demand.TargetEnum target) {
        this.sex=sex;
        this.areaId=areaId;
        this.payType=payType;
        this.target=target;
        this.view = view;
        this.pageSize = pageSize;
    }

    @Override
    public void loadDemands(int pageNo) {
        // only the values 1 and 2 filter by sex, anything else requests all
        RetrofitClient.createClientWithoutToken().create(DemandService.class).getDemandPageData(pageNo, pageSize,sex == 1 || sex == 2 ? sex : null, areaId, payType == null ? null : payType.name(), target == null ? null : target.name())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Page1<Demand>>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());
                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Page1<Demand> data) {
                if (view != null) view.showDemands(data);
            }
        });
    }

    @Override
    public void start() {
        // Pages start at 1 here, the same first page the home screen requests.
        loadDemands(1);
    }
}
