/*
 * Asks the server to create a field order and hands back its order number to a FieldPayView.
 * getOrderNo unpacks a FieldPayRequest into separate FieldService parameters and sends them with
 * the field id. On success it forwards only the order number from the returned Order.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import love.yipai.yp.contract.FieldPayContract;
import love.yipai.yp.entity.FieldPayRequest;
import love.yipai.yp.entity.Order;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.FieldService;

public class FieldOrderPresenter extends AbstractPresenter<FieldPayContract.FieldPayView> implements FieldPayContract.FieldPayPresenter {
    public FieldOrderPresenter(FieldPayContract.FieldPayView view) {
        this.view = view;
    }

    @Override
    public void getOrderNo(String fieldId, FieldPayRequest fieldPayRequest) {
        // The request values are passed by position: price, amount, turnover, duration, units,
        // dateStart, then message. Swapping two getters of the same type would compile and send
        // wrong values. The getters run before the request is built, so a null fieldPayRequest
        // throws on the caller's thread instead of reaching onFail.
        RetrofitClient.createClient().create(FieldService.class).getFieldOrderNo(
                fieldId, fieldPayRequest.getPrice(), fieldPayRequest.getAmount(), fieldPayRequest.getTurnover(),
                fieldPayRequest.getDuration(), fieldPayRequest.getUnits(), fieldPayRequest.getDateStart(),
                fieldPayRequest.getMessage())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Order>(){
            @Override
            protected void onFail(Throwable e) {
                if (view != null) {
                    if (e instanceof HttpResult.ApiException) {
                        view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(), ((HttpResult.ApiException) e).getDesc());

                    } else view.loadDataFailure(e);
                }
            }

            @Override
            protected void onSuccess(Order data) {
                // Only getOrderNo() is forwarded; the rest of the Order is dropped here.
                if (view != null) view.showOrderNo(data.getOrderNo());

            }
        });
    }

    @Override
    public void start() {

    }
}
