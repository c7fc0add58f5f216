/*
 * Lists, deletes and posts comments on a demand target through CommentDemandService. Each method
 * builds its own request, subscribes on an io thread and observes on the main thread, so the view
 * callbacks run on the UI thread. A new comment is serialized to JSON with Gson before it is sent.
 * The view comes only from attachView, and every callback checks it for null first, which drops
 * replies after detachView.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.List;

import love.yipai.yp.contract.CommentDemandContract;
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.CommentDemandService;
import love.yipai.yp.params.CommentParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * No constructor sets view, so attachView must be called before any of the three requests can
 * report back.
 */
public class CommentDemandPresenter extends AbstractPresenter<CommentDemandContract.CommentDemandView>
        implements CommentDemandContract.CommentDemandPresenter{
    @Override
    public void start() {

    }

    /**
     * The list returned for targetId is handed as a whole to showComments; nothing is cached here.
     */
    @Override
    public void loadComment(String targetId) {
    RetrofitClient.createClient().create(CommentDemandService.class)
            .getComment(targetId)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<List<CommentDemand>>() {
                @Override
                protected void onFail(Throwable e) {
                    // The null check prevents a reply arriving after detachView from calling into
                    // a view that is gone.
                    if (view!=null){
                        if (e instanceof HttpResult.ApiException){
                            view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                        }else {
                            view.loadDataFailure(e);
                        }
                    }
                }

                @Override
                protected void onSuccess(List<CommentDemand> result) {
                    if (view!=null){
                        view.showComments(result);
                    }
                }
            });
    }



    /**
     * Only commentId is sent; failures are reported exactly as in loadComment.
     */
    @Override
    public void deleteComment(String commentId) {
        RetrofitClient.createClient().create(CommentDemandService.class)
                .deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFail(Throwable e) {
                        if (view!=null){
                            if (e instanceof HttpResult.ApiException){
                                view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                            }else {
                                view.loadDataFailure(e);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        if (view!=null){

                        }
                    }
                });
    }

    /**
     * commentDemand becomes the JSON body, while targetId is passed as a separate argument to
     * postComment.
     */
    @Override
    public void postComment(String targetId, CommentParameter commentDemand) {
        // Gson writes the parameter's fields as JSON; with default Gson settings, null fields are
        // left out of the body.
        Gson gson = new Gson();
        String commentDemandJson = gson.toJson(commentDemand);
        // The body is labelled application/json with UTF-8, matching the text Gson produced.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commentDemandJson);
    RetrofitClient.createClient().create(CommentDemandService.class)
            .postComment(targetId, body)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Object>() {
                @Override
                protected void onFail(Throwable e) {
                    if (view!=null){
                        // Server-side errors give their code and description; other failures such
                        // as timeouts pass through unchanged.
                        if (e instanceof HttpResult.ApiException){
                            view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                        }else {
                            view.loadDataFailure(e);
                        }
                    }
                }

                @Override
                protected void onSuccess(Object result) {
                    if (view!=null){
                        view.showEmptyView();
                    }
                }
            });
    }
}
