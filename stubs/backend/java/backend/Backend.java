package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the REST server behind config/Urls.SERVER, the hosts written in
 * model/*ModelImpl.java and the Qiniu upload host). One JDK HTTP server on 127.0.0.1 answers every path the app
 * requests (the system property yp.server points the app at it), computing each answer from the request and the
 * in-memory Store; only the catalogue (data/backend-catalogue.json) is read from a file.
 *
 * Start: Backend.start(port) (0 = a free port) -> url(), store(), stop(); or main(args) (port in args[0], default
 * 38080), which prints the URL and keeps running. Answers: {"success":true,"data":...} or
 * {"success":false,"error":{"code":..,"message":..}} (HTTP 200). Login headers: token, id.
 *
 * Endpoints (VERB path: file):
 * Users/login (UsersApi): POST /v1/captcha {mobile,code} · GET /v1/captcha?mobile&verifyCode ·
 *   GET /v1/user/userName/{userName} · GET /v1/user/login?userName&verifyCode&device&op&appVersion ·
 *   POST /v1/user/signIn · GET /v1/3dparty/login?originType&originUserId · POST /v1/3dparty/bindTPL ·
 *   GET /v1/token · GET /v3/user/{id} · GET /v2/user?nickName · GET /v1/user/recommended ·
 *   POST|DELETE /v1/follow/{userId} (DELETE also unfollows a tag) · POST /v1/follow/tag · GET /v1/user/follows ·
 *   GET /v1/user/{userId}/follow · GET /v1/user/{userId}/fans · GET /v2/user/{userId}/follow/tags ·
 *   PUT /v1/user/nickName|introduce|sex|area|portraitUrl · POST /v1/report · POST /v2/user/{userId}/yue ·
 *   GET /v1/sys/footer · POST /v1/collect/praise (JSON like, or ?collectedId = list of likers) ·
 *   DELETE /v1/collect/{collectedId}/type/{collectObjectType}/praise
 * Feeds/tags/discovery (FeedsApi): GET /v6/feed/fresh · GET /v6/feed/location · GET /v4/feed/tags · GET /v1/feed ·
 *   GET /v1/feed/latest · GET /v1/user/{userId}/dynamic[/samples|/demands] · GET /v1/tag/hot ·
 *   GET /v1/activities/banner · GET /v2/tag/all · GET /v2/tag?tag · GET /v2/tag/{tag} · GET /v2/tag/{tag}/top ·
 *   GET /v2/tag/{tag}/tail?type · GET /v1/tag/{tag} · GET /v1/tag/{tag}/sample · GET /v1/shareContent ·
 *   GET /v1/bannedWords?lastUpdate
 * Demands (DemandsApi): GET /v1/demand?sex&areaId&payType&type · GET|DELETE /v1/demand/{id} ·
 *   POST /v2/demand/byFree|byM|byS · POST /v1/demand · POST /v1/demand/{id}/tag · DELETE /v1/demand/{id}/tag/{tag} ·
 *   POST /v1/demand/{id}/tags · GET|POST /v1/demand/{id}/comment · DELETE /v1/demand/comment/{id} ·
 *   POST /v4/demand/{id}/yue
 * Works (WorksApi): POST /v1/sample · GET|DELETE /v2/sample/{seq} · GET|DELETE /v1/sample/{id} ·
 *   GET /v1/sample/{group}/list · GET /v1/sample/search2 · POST /v1/sample/{id}/tag · POST /v2/sample/{seq}/tag ·
 *   DELETE /v2/sample/{seq}/tag/{tag} · POST /v2/sample/{seq}/tags · POST|DELETE /v2/sample/{seq}/praise ·
 *   GET|POST /v2/sample/{seq}/comment · DELETE /v2/sample/comment/{id} · POST /v3/sample/{group}/yue
 * Orders/payment (OrdersApi): POST /v2/demand/{id}/yue (offer) · GET /v2/user/offers/send|received ·
 *   PUT /v1/offer/{id}/accept|refuse · GET /v1/offer/{offerSN}/initPay · GET /v1/order · GET /v2/order ·
 *   GET /v1/order/latest · GET /v1/order/myIncome · GET /v1/order/{orderNo} · GET /v2/order/{orderNo} ·
 *   PUT /v1/order/{orderNo}/confirmed|refuse|cancel|askForRefund|uploaded|received|scanQRCode ·
 *   GET /v1/order/{orderNo}/selectOrderPhoto · POST /v1/payment/{orderNo} · POST /pingpp/webhook ·
 *   GET /v1/product/{id} · POST /v1/product/{id} · GET|DELETE /v1/order/show/{orderNo} · GET /v1/order/show ·
 *   GET /v1/order/{userId}/show · GET|POST|PUT /v1/user/bankCard · DELETE /v1/user/bankCard/{cardId} ·
 *   GET|POST /v1/user/alipayAccount
 * Venues/VIP (VenuesApi): GET /v1/field · GET /v1/field/{id} · GET /v1/field/category/{id} ·
 *   POST /v1/order/field/buy/{id} · GET /v1/field/order/{orderNo} · PUT /v1/order/field/{orderNo}/refund ·
 *   GET /v1/member/products · POST /v1/member/product/{id}
 * Verification/credit (VerifyApi): GET /v1/certifiedSet?areaId · GET /v1/certifiedSet/areas ·
 *   GET /v1/certifiedSet/hotCameras|hotLenses · GET /v1/certifiedSet/photographyEquipments?search&type ·
 *   GET /v1/certifiedSet/myBoundInfo · GET /v1/certifiedSet/my · GET|PUT /v1/certifiedSet/my/{id} ·
 *   POST /v1/certifiedSet/{certifiedSetId}/apply · POST /v1/zmxy/auth · GET /zmxy/authorize ·
 *   GET /v1/zmxy/zmscore?params
 * Messages/misc (MiscApi): GET /v1/version · GET /v2/version · GET /v1/loadingImage · GET /v1/area · GET /v2/area ·
 *   GET /monitor/chat · POST /v1/message/feedback · GET /v1/qiniu/token
 * Qiniu upload (QiniuApi): POST / (form upload: token, key, file) · GET /{key} (the stored image; ?imageInfo)
 */
public final class Backend {

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;

    private Backend(HttpServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
    }

    /** Starts the backend on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) throws IOException {
        final Store store = new Store(Store.loadCatalogue());
        final Http.Router router = new Http.Router();
        UsersApi.routes(router);
        FeedsApi.routes(router);
        DemandsApi.routes(router);
        WorksApi.routes(router);
        OrdersApi.routes(router);
        VenuesApi.routes(router);
        VerifyApi.routes(router);
        MiscApi.routes(router);
        QiniuApi.routes(router);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> router.serve(store, ex));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.start();
        return new Backend(server, pool, store);
    }

    /** The base URL, e.g. http://127.0.0.1:38080 (the value for yp.server). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The in-memory state (its public methods are the test hooks). */
    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 38080);
        System.out.println("backend stand-in listening on " + backend.url());
    }
}
