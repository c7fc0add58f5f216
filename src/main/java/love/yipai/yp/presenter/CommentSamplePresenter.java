/*
 * Handles comments on a sample target through CommentSampleService: loading the list, deleting one
 * by id, and posting a new one as a JSON body. Every request runs on an io thread, and its reply
 * is delivered on the main thread to the view set by attachView. When no view is attached, both
 * success and failure are ignored.
 */
package love.yipai.yp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.List;

import love.yipai.yp.contract.CommentSampleContract;
import love.yipai.yp.entity.Comment;
import love.yipai.yp.http.BaseObserver;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.CommentSampleService;
import love.yipai.yp.params.CommentSampleParameter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Mirrors CommentDemandPresenter but uses the sample service, Comment entities and
 * CommentSampleParameter.
 */
public class CommentSamplePresenter extends AbstractPresenter<CommentSampleContract.CommentSampleView>
        implements CommentSampleContract.CommentSamplePresenter{
    /**
     * start is empty, so nothing loads until loadComment is called with a target id.
     */
    @Override
    public void start() {

    }

    /**
     * targetId is forwarded unchanged; the returned list goes to showComments.
     */
    @Override
    public void loadComment(String targetId) {
    RetrofitClient.createClient().create(CommentSampleService.class)
            .getComment(targetId)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<List<Comment>>() {
                @Override
                protected void onFail(Throwable e) {
                    // Checked again on every reply, because the view can be detached while the
                    // request is in flight.
                    if (view!=null){
                        // A server-side ApiException is split into its error code and description;
                        // any other Throwable goes to loadDataFailure.
                        if (e instanceof HttpResult.ApiException){
                            view.loadDataApiError(((HttpResult.ApiException) e).getErrorCode(),((HttpResult.ApiException) e).getDesc());
                        }else {
                            view.loadDataFailure(e);
                        }
                    }
                }

                @Override
                protected void onSuccess(List<Comment> result) {
                    if (view!=null){
                        view.showComments(result);
                    }
                }
            });
    }


    /**
     * Sends just the comment id; a failure follows the same two-way split as loadComment.
     */
    @Override
    public void deleteComment(String commentId) {
        RetrofitClient.createClient().create(CommentSampleService.class)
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
     * The parameter object is turned into the request body, and the target id is passed alongside
     * it.
     */
    @Override
    public void postComment(String targetId,CommentSampleParameter commentSample) {
        // Default Gson omits null fields, so unset parameter fields do not appear in the posted
        // JSON.
        Gson gson = new Gson();
        String commentSampleJson = gson.toJson(commentSample);
        // Marks the body as UTF-8 JSON so the server reads it as a JSON payload.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commentSampleJson);
    RetrofitClient.createClient().create(CommentSampleService.class)
            .postComment(targetId, body)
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
                        view.showLoading();
                    }
                }
            });
    }
}
