/*
 * Drives the offer screens. It pages through offers the user has sent or received, accepts or
 * refuses an offer, sends a new one, and fetches the payment order for an offer. Every method
 * builds an OfferService call, runs it on the io scheduler and delivers the outcome on the Android
 * main thread to the view given to the constructor. All failures follow one rule: a
 * HttpResult.ApiException is unpacked into error code and description for loadDataApiError, and
 * any other throwable goes to loadDataFailure. The only state is that view and a page size fixed
 * at construction.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.OfferContract;
import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.OfferOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.OfferService;

public class OfferPresenter extends AbstractPresenter<OfferContract.View2> implements OfferContract.Presenter {

    /**
     * Fixed at construction and sent with both paged queries, so sent and received lists always
     * use the same page size.
     */
    private int pageSize;

    /**
     * The view is stored before any request can be issued, so the callbacks below have a target
     * unless view later becomes null.
     */
    public OfferPresenter(OfferContract.View2 view,int pageSize){
        this.view = view;
        this.pageSize = pageSize;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView(){
        // Delegates to the base class only; this class keeps no Disposable, so nothing here
        // cancels a request already in flight, and its callbacks then depend on the null check of
        // view.
        super.detachView();
    }

    @Override
    public void getSendOffer(int currentPage){
        RetrofitClient.createClient().create(OfferService.class)
                .getSendOffer(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Offer>>(){
                    @Override
                    protected void onFail(Throwable e) {
                        // The view can be null by the time a response arrives, so the outcome is
                        // dropped instead of dereferencing it.
                        if(view!=null){
                            // Server-reported errors come as HttpResult.ApiException and keep
                            // their error code and description; every other throwable is passed
                            // through whole.
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(Page1<Offer> data) {
                        if(view!=null){
                            view.showSentOffers(data);
                        }
                    }
                });
    }

    @Override
    public void getReceiveOffer(int currentPage){
        RetrofitClient.createClient().create(OfferService.class)
                .getReceiveOffer(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Page1<Offer>>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(Page1<Offer> data) {
                        if(view!=null){
                            view.showReceivedOffers(data);
                        }
                    }
                });
    }

    @Override
    public void acceptOffer(String offerId){
        RetrofitClient.createClient().create(OfferService.class)
                .acceptOffer(offerId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OfferOrder>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }
                    @Override
                    protected void onSuccess(OfferOrder data) {
                        if(view!=null){
                            view.showOfferOrder(data);
                        }
                    }
                });
    }

    @Override
    public void declineOffer(String offerId){
        RetrofitClient.createClient().create(OfferService.class)
                .refuseOffer(offerId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if(view!=null){
                            view.showOperationResult(data);
                        }
                    }
                });
    }

    @Override
    public void sendOffer(String demandId,String areaId,long dateStart,long dateEnd){
        RetrofitClient.createClient().create(OfferService.class)
                .sendOffer(demandId,areaId,dateStart,dateEnd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }
                    @Override
                    protected void onSuccess(Object data) {
                        if(view!=null){
                            view.showDeclineResult(data);
                        }
                    }
                });
    }

    @Override
    public void getOfferPay(String offerNo) {
        RetrofitClient.createClient().create(OfferService.class)
                .getOfferPay(offerNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Order>(){
                    @Override
                    protected void onFail(Throwable e) {
                        if(view!=null){
                            if(e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException)e).getErrorCode(),((HttpResult.ApiException)e).getDesc());
                            }else{
                                view.loadDataFailure(e);
                            }
                        }

                    }
                    @Override
                    protected void onSuccess(Order data) {
                        if(view!=null){
                            view.showOrder(data);
                        }
                    }
                });
    }
}
