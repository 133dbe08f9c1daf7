/*
 * Connects the game to Huawei Mobile Services for sign-in, player data, anti-addiction limits,
 * in-app purchases, update checks and the floating game window, and forwards results to a
 * MyPayListener. The constructor starts init, an update check, a purchase query and a GameService
 * token request. init creates the user and IAP client, then login leads to getCurrentPlayer, which
 * sets mUid, sends GAMEBEGIN and starts a heartbeat that refreshes the user's real-name and adult
 * flags through gamePlayExtra. canPlayGame and startPay read those flags. Purchases return through
 * onActivityResult or queryPurchases and all pass through deliverProduct, which checks the
 * signature, delivers, consumes and adds to a stored cost total.
 */
package com.garrino.game.mypay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;
import com.garrino.game.base.MyConsts;
import com.garrino.game.base.MyPayBase;
import com.garrino.game.base.MyPayListener;
import com.garrino.game.base.User;
import com.garrino.game.base.abandon.AbandonBaseDialog;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.http.GameService;
import com.garrino.game.libextensions.http.ResponseListener;
import com.garrino.game.mypay.util.CipherUtil;
import com.garrino.game.mypay.util.DeliveryUtils;
import com.garrino.game.mypay.util.ExceptionHandle;
import com.garrino.game.mypay.util.IapApiCallback;
import com.garrino.game.mypay.util.IapRequestHelper;
import com.garrino.game.mypay.util.SignInCenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs created by showAbandonDialog report clicks to performConfirm and performCancel with the
 * dialog's type. The ResponseListener callbacks for GameService replies do nothing here.
 */
public class MyPay extends MyPayBase implements AbandonBaseDialog.BaseDialogClickListener, ResponseListener {
    /**
     * Request code for the interactive sign-in screen; onActivityResult matches it to route the
     * result to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * 15 * 60 * 1000 = 900000 ms, so the heartbeat timer first fires 15 minutes after sign-in and
     * then every 15 minutes.
     */
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;
    /**
     * The Activity used to build every SDK client, to post work to the UI thread and to finish the
     * game.
     */
    private Activity context;
    private MyPayListener listener;
    /**
     * Created only in init; startPay, queryPurchases and deliverProduct pass it to
     * IapRequestHelper.
     */
    private IapClient mClient;
    /**
     * Empty until getCurrentPlayer succeeds; gameBegin, gameEnd, gamePlayExtra and savePlayerInfo
     * return early while it is empty, and canPlayGame treats empty as not signed in.
     */
    public String mUid = "";
    /**
     * Set from the transactionId returned by the GAMEBEGIN event; gameEnd sends it back and
     * gamePlayExtra passes it when fetching extra player info.
     */
    private String sessionId = null;
    /**
     * Set to true only in the success callback of the JosApps init task.
     */
    private boolean hasInit = false;
    private boolean hasShowAbandonDialog = false;
    /**
     * Lets isLogin show the sign-in dialog at most once per instance.
     */
    private boolean hasShowLoginAbandonDialog = false;

    /**
     * Holds the cross-restart init flag and the running total of paid prices used by the minor
     * spending limit.
     */
    private Prefs prefs = null;
    private long start = System.currentTimeMillis();
    /**
     * Maps product id to its price as a string; filled by setPayInfos and read by getPrice.
     */
    private Map<String, String> prices;
    /**
     * Maps product id to its display name; only used when reporting a delivered order to
     * GameService.
     */
    private Map<String, String> productNames;

    /**
     * Reference to this instance so the Runnable in showAbandonDialog can register it as the
     * dialog's click listener.
     */
    private MyPay me;

    //游戏路由
    private GameService gameService = null;

    /**
     * Created in init; getCurrentPlayer sets userName, and gamePlayExtra sets userId, isRealName,
     * isAdult and playerDuration.
     */
    private User user;

    //服务商商场
    private String market;

    /**
     * Steps run in a fixed order: init and checkUpdate are posted to the UI thread, while
     * queryPurchases and the GameService token request run at once on the calling thread.
     */
    public MyPay(Activity context, MyPayListener listener, String market){
        Debug.print("106调用 mypay 构造方法");
        this.context = context;
        this.listener = listener;
        this.market = market;
        me = this;
        prefs = new Prefs(context);

        // init runs only when the stored flag is false and this instance has not finished init.
        // onPause, onStop, onDestroy, each heartbeat and the start of a new process
        // (MyApplication.onCreate) clear the flag, so a later construction initializes again.
        Debug.print("是否已经调用过Init方法: " + prefs.getHasCallInit());
        if (!prefs.getHasCallInit() && !hasInit){
            //若尚未初始化，则调用init
            Debug.print("hmscore 还没有初始化，需要重新初始化");
            // init starts SDK tasks and may be re-entered from the failure callback, so it is
            // always run through runOnUiThread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }

        // check update
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        });

        //做一次查询支付操作
        queryPurchases(null);

        //初始化gameservice
        gameService = new GameService(context, market);
        // The client id and secret are looked up from MyConsts by this app's package name.
        gameService.getToken(MyConsts.getHuaweiClientId(context.getPackageName()), MyConsts.getHuaweiClientSecret(context.getPackageName()));
    }

    @Override
    public void submitScore(int value) {

    }

    @Override
    public boolean canPlayGame() {
        // Returns true only when a player id is known, user.userId is non-empty and the account is
        // real-name verified. Signed in but not real-name shows dialog 6, whose confirm calls
        // login again; not signed in shows dialog 5.
        if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(user.userId) && !user.userId.equals("") && user.userId != null){
            if (user != null && !user.isRealName){
                showAbandonDialog(6);
                return false;
            }
            return true;
        } {
        showAbandonDialog(5);
        return false;
        }
    }

    @Override
    public void timeOut() {
        // Only logs the adult flag; no dialog or exit happens here.
        Debug.print("游戏已超时，弹出对话框，下线处理,针对未成年人 : " + user.isAdult);
    }

    @Override
    public void isChildTime() {
        Debug.print("--- isChildTime");
    }

    /**
     * Shows the sign-in dialog when a user object exists but has no userId yet, and only the first
     * time.
     */
    private void isLogin()
    {
        Debug.print("调用 isLogin");
        if (user != null && TextUtils.isEmpty(user.userId) && !hasShowLoginAbandonDialog){
            showAbandonDialog(5);
            hasShowLoginAbandonDialog = true;
        }
    }

    @Override
    public void performCancel(int type) {

    }

    /**
     * Maps each dialog type to its confirm action. Types 0 and 1 finish the Activity, 3 and 4 are
     * the minor payment limits from startPay, 5 and 6 ask for sign-in, 7 ends the process.
     */
    @Override
    public void performConfirm(int type) {
        switch (type){
            case 0:
                Debug.print("游戏超时处理");
                context.finish();
                //游戏超时处理
                break;
            case 1:
                Debug.print("晚上10点到8点之间不能玩，作退出处理");
                context.finish();
                break;
            case 3:
            case 4:
                //未成年人支付受限，按支付失败处理
                listener.onPayFailed(-1, "");
                break;
            case 5:
                // Type 5 signs in only if still signed out, so confirming after a sign-in has
                // completed does nothing.
                if (TextUtils.isEmpty(mUid)){
                    //调用登录接口
                    login(0);
                }
                break;
            case 6:
                login(0);
                break;
            case 7:
                Debug.print("&&& final exit game");
                // exit finishes the Activity and then ends the whole process with System.exit(0).
                exit();
                break;
        }
    }

    /**
     * Posted to the UI thread so callers on any thread can show it; each call builds a new dialog,
     * so repeated calls stack dialogs.
     */
    private void showAbandonDialog(final int type)
    {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbandonBaseDialog dialog = new AbandonBaseDialog(context, type);
                dialog.setOnClickListener(me);
                dialog.show();
            }
        });
    }

    /**
     * Tries silent sign-in first. On success the account is stored in SignInCenter and
     * getCurrentPlayer loads the player. On an ApiException it falls back to the interactive
     * sign-in screen, whose result comes back through onActivityResult. Other exception types are
     * ignored, and the type argument is not used.
     */
    @Override
    public void login(int type) {
        Debug.print("login 111");
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, getHuaweiIdParams());
        Task<AuthHuaweiId> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Debug.print("signIn success");
                Debug.print("display:" + authHuaweiId.getDisplayName());

                SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if(e instanceof ApiException) {
                    ApiException apiException = (ApiException)e;
                    Debug.print("signIn failed:" + apiException.getStatusCode() + "  ； err: " + e.getMessage());
                    Debug.print("start getSignInIntent");
                    signInNewWay();
                }
            }
        });
    }

    private HuaweiIdAuthParams getHuaweiIdParams() {
        // Uses the SDK's default game sign-in parameters for both the silent and the interactive
        // sign-in.
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }

    @Override
    public void onResume() {
        Debug.print("&&& onResume : hasInit: " + hasInit);
        // The floating window is shown on every resume, and again right after a successful init.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFloatWindowNewWay();
            }
        });
    }

    @Override
    public void onPause() {
        Debug.print("&&& onPause");
        hideFloatWindowNewWay();
        // Clearing the flag lets the next MyPay construction run init again.
        prefs.setHasCallInit(false);
    }

    @Override
    public void onStart() {
        Debug.print("&&& onStart");
        // Returns early without an event until a player id is known; getCurrentPlayer also calls
        // gameBegin after sign-in, so the first session is still reported.
        gameBegin();

    }

    @Override
    public void onSuccess(JSONObject data) {

    }


    @Override
    public void onError(String error) {

    }

    public void onSuccess(Object result) {

    }

    @Override
    public void onStop() {
        Debug.print("&&& onStop");
        prefs.setHasCallInit(false);
        // Sends GAMEEND only if gameBegin has already stored a session id.
        gameEnd();
        if (gameService != null){
            gameService.onStop();
        }
    }

    @Override
    public void onRestart() {
        Debug.print("&&& onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        Debug.print("&&& onDestroy");
        prefs.setHasCallInit(false);
        // Ends the process, so no MyPay state survives onDestroy.
        exit();
    }

    private void exit() {
        context.finish();
        System.exit(0);
    }

    public void onPlayFabUpdateRank(int newRank){
        // Passes the new rank straight to the listener.
        this.listener.onUpdateRank(newRank);
    }

    /**
     * Handles the two request codes this class starts: SIGN_IN_INTENT from signInNewWay and 1002
     * from startPay's cashier screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode){
            Debug.print("onActivityResult 处理登录");
            handleSignInResult(data);
        }else if (requestCode == 1002){
            Debug.print("onActivityResult 处理支付");
            if (null == data) {
                Debug.print("data is null");
                // With no result data the listener is not told anything, so the game gets neither
                // success nor failure for this attempt.
                return;
            }

            IapClient client = Iap.getIapClient(context);
            // The IAP client is built fresh from the context here instead of reusing mClient.
            PurchaseResultInfo purchaseResultInfo = client.parsePurchaseResultInfoFromIntent(data);
            Debug.print("purchaseIntentResult code : " + purchaseResultInfo.getReturnCode() + "   ; msg : " + purchaseResultInfo.getErrMsg());
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    //支付成功
                    deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    //取消了，当取消支付处理；
                    Debug.print("订单已被取消");
                    listener.onPayFailed(OrderStatusCode.ORDER_STATE_CANCEL, "订单被取消");
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                    //失败了，回调支付失败事件；
                    listener.onPayFailed(OrderStatusCode.ORDER_STATE_FAILED, "订单失败");
                    // After a failure, any purchase that did complete but was not delivered is
                    // picked up and delivered by the query.
                    queryPurchases(null);
                    break;
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    //因为有可能购买过商品没有消耗掉，先刷新一次；
                    queryPurchases(null);
                    break;
                // Any other return code is dropped without calling the listener.
                default:
                    break;
            }
        }else{
            Debug.print("unknown requestCode in onActivityResult");
        }
    }

    /**
     * The arrays are parallel by index and the loop length comes from productIds, so every other
     * array must be at least that long or an ArrayIndexOutOfBoundsException is thrown. A repeated
     * id keeps the last price and name. descs is not stored, and each call replaces both maps.
     */
    public void setPayInfos(String[] productIds, String[] prices, String[] productNames, String[] descs)
    {
        this.prices = new HashMap<>();
        this.productNames = new HashMap<>();
        for (int i = 0; i < productIds.length; i++){
            this.prices.put(productIds[i], prices[i]);
            this.productNames.put(productIds[i], productNames[i]);
        }
    }

    /**
     * Must be called after setPayInfos. The stored price must be a whole number: "6" gives 6,
     * while "6.00" or an unknown id makes Integer.parseInt throw NumberFormatException.
     */
    private int getPrice(String productId)
    {
        String priceStr = prices.get(productId);
        return Integer.parseInt(priceStr);
    }

    @Override
    public void startPay(String productId) {
        Debug.print("开始支付: " + productId);
        // Limits apply only once a user exists and gamePlayExtra has marked it as not adult;
        // before that the default field values of user decide.
        if (user != null && !user.isAdult) {
            //如果未成年人，
            int price = getPrice(productId);
            Debug.print("当前支付价格为: " + price);

            // A single item priced 50 or more is refused for a minor with dialog 3.
            if (price >= 50) {
                showAbandonDialog(3);
                return;
            }

            //已支付了多少累计
            int cost = prefs.getCostTotal();
            if (cost >= 200) {
                showAbandonDialog(4);
                return;
            }
        }

        //商品id含hero时priceType为1，否则为0
        int priceType = productId.contains("hero") ? 1 : 0;
        // On success the cashier screen opens with request code 1002, and the payment outcome then
        // arrives in onActivityResult.
        IapRequestHelper.createPurchaseIntent(mClient, productId, priceType, new IapApiCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result){
                //如果result为null，表示调用失败
                if (null == result) {
                    Debug.print("result is null");
                    return;
                }

                Status status = result.getStatus();
                //如果status为null，表示调用失败
                if (null == status) {
                    Debug.print("status is null");
                    return;
                }

                //打开IAP的收银台页面
                IapRequestHelper.startResolutionForResult(context, status, 1002);
            }

            @Override
            public void onFail(Exception e) {
                // ExceptionHandle turns the exception into a return code; a non-zero code is
                // logged, and only ORDER_PRODUCT_OWNED leads to a new purchase query.
                int returnCode = ExceptionHandle.handle(context, e);
                if (returnCode != 0) {
                    Debug.print("createPurchaseIntent, returnCode: " + returnCode);

                    if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED) {
                        //有未消耗的商品，先查询，有就消耗并发货；
                        queryPurchases(null);
                    }
                }
            }
        });
    }

    /**
     * Lists owned purchases page by page, passing each page's continuation token into a recursive
     * call until the token is empty. Pass null for the first page.
     */
    private void queryPurchases(String continuationToken) {
        IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (null == result) {
                    Debug.print("obtainOwnedPurchases result is null");
                    return;
                }
                Debug.print("obtainOwnedPurchases, success");

                //校验商品数据，发货
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> purchaseDataList = result.getInAppPurchaseDataList();
                    // The data and signature lists are read as parallel lists, so entry i of one
                    // is checked against entry i of the other.
                    List<String> signatureList = result.getInAppSignature();
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String inAppPurchaseData = purchaseDataList.get(i);
                        String inAppDataSignature = signatureList.get(i);

                        // Every owned item goes through deliverProduct, which consumes it, so
                        // later queries no longer return it once consumption succeeds.
                        deliverProduct(inAppPurchaseData, inAppDataSignature);
                    }
                }

                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Debug.print("obtainOwnedPurchases, type=0, " + e.getMessage());
                ExceptionHandle.handle(context, e);
            }
        });
    }

    /**
     * Nothing is delivered unless the signature matches the data under CipherUtil's public key.
     * Only the PURCHASED state is acted on. Tokens for which DeliveryUtils.isDelivered returns
     * true are consumed without calling onPaySuccess or adding to the cost total; other tokens are
     * delivered first and consumed only when delivery succeeds.
     */
    private void deliverProduct(String signInAppPurchaseData, String signature) {
        Debug.print("deliverProduct");
        //校验支付数据的签名，防止数据被篡改
        boolean isOk = CipherUtil.doCheck(signInAppPurchaseData, signature, CipherUtil.getPublicKey());
        if (isOk) {
            try {
                // The signed data is a JSON string; a JSONException is caught below and only
                // logged.
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(signInAppPurchaseData);
                int purchaseState = inAppPurchaseData.getPurchaseState();
                switch (purchaseState) {
                    case InAppPurchaseData.PurchaseState.PURCHASED:
                        String purchaseToken = inAppPurchaseData.getPurchaseToken();
                        String productId = inAppPurchaseData.getProductId();
                        if (DeliveryUtils.isDelivered(context, purchaseToken)) {
                            //要消耗商品，否则会出现用户无法再次购买的情况
                            Debug.print(productId + " has been delivered");
                            IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                        } else if (DeliveryUtils.deliverProduct(context, productId, purchaseToken)) {
                            Debug.print(productId + " delivery success");
                            listener.onPaySuccess(productId);
                            //累计
                            int price = getPrice(productId);
                            prefs.addCost(price);

                            // 发货成功，进行消耗品处理
                            IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                            //上报路由服务器
                            if (gameService != null){
                                // Reports the order to the game route server with the product name
                                // and the price as a string, for example price 6 becomes "6".
                                gameService.createOrder(productId, productNames.get(productId), String.valueOf(price));
                            }
                        } else {
                            Debug.print(productId + " delivery fail");
                            //失败了，回调失败
                            listener.onPayFailed(-1, "支付失败");
                        }

                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                Debug.print("delivery:" + e.getMessage());
            }
        } else {
            Debug.print("delivery: 失败： 验签失败");
        }
    }

    @Override
    public void exitGame() {
        Debug.print("exitGame");
        // Dialog 7 calls exit when confirmed, which ends the process.
        showAbandonDialog(7);
    }

    /**
     * The flag is stored before the SDK task finishes, so a failed init still counts as done until
     * onPause, onStop or onDestroy clear it. The anti-addiction callback ends the process whenever
     * the SDK calls onExit. On success the float window, sign-in and a purchase query run in that
     * order.
     */
    private void init() {
        Debug.print("调用 Init方法");
        prefs.setHasCallInit(true);

        user = new User();


        // mClient must exist before startPay or queryPurchases can reach the IAP service.
        mClient = Iap.getIapClient(context);
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(context);

        ResourceLoaderUtil.setmContext(context);
        Task<Void> task = appsClient.init(new AppParams(authParams, new AntiAddictionCallback(){
            @Override
            public void onExit() {
                System.exit(0);
            }
        }));

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Debug.print("初始化成功");

                hasInit = true;
                //开启悬浮窗
                showFloatWindowNewWay();

                //直接登录
                if (context.getPackageName().equals("com.garrino.game.space.huawei")){
                    //该包延时1秒再登录
                    Handler handler = new Handler();
                    // Every package except this one signs in at once; this package waits 1000 ms
                    // before calling login.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login(0);
                        }
                    }, 1000);
                }else{
                    login(0);
                }
                //登录一次，做一次查询
                queryPurchases(null);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if(e instanceof ApiException) {
                    Debug.print("初始化异常: " + e.getMessage());
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == 7401) {
                        //防沉迷限制时退出
                        System.exit(0);
                    } else if (statusCode == 7002) {
                        //手机网络异常，无法连接网络
                    } else if (statusCode == 907135003) {
                        Debug.print("907135003表示玩家取消HMS Core升级或组件升级");
                        //重新初始化
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // init runs again each time this code is returned, so the init
                                // request is repeated until it succeeds or fails with another
                                // code.
                                init();
                            }
                        });
                    }
                }
            }
        });
    }

    private void checkUpdatePop() {}

    /**
     * Static, so it keeps only the Activity it is given and not the MyPay instance.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // The update dialog is shown only when the INFO extra is an ApkUpgradeInfo; a null
            // intent or other extra just logs or returns.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra(UpdateKey.INFO);
                if (info instanceof ApkUpgradeInfo) {
                    Debug.print("check update success");
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }else{
                    Debug.print("check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }

    }

    /**
     * Runs from the constructor and again on every heartbeat message handled in getCurrentPlayer.
     */
    private void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(context);
        client.checkAppUpdate(context, new UpdateCallBack(context));
    }

    //进入游戏，上送游戏开始事件并记录sessionId
    private void gameBegin(){
        if (TextUtils.isEmpty(mUid)) {
            Debug.print("GetCurrentPlayer first.");
            return;
        }

        PlayersClient playersClient = Games.getPlayersClient(context);
        // A new random trace id is sent for each GAMEBEGIN event.
        String traceId = UUID.randomUUID().toString();
        playersClient.submitPlayerEvent(mUid, traceId, "GAMEBEGIN")

                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        // A null reply or one without transactionId returns early and leaves the
                        // previous sessionId unchanged.
                        String tmpSessionId = "";
                        if (null == jsonRequest) {
                            Debug.print("jsonRequest is null");
                            return;
                        }
                        try {
                            JSONObject entry = new JSONObject(jsonRequest);
                            tmpSessionId = entry.getString("transactionId");
                        } catch (JSONException e) {
                            Debug.print("parse jsonArray meet json exception");
                            return;
                        }
                        Debug.print("submitPlayerEvent traceId: " + jsonRequest);
                        sessionId = tmpSessionId;

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            Debug.print("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
    }

    //退出游戏，上送游戏结束事件
    private void gameEnd(){
        if (TextUtils.isEmpty(mUid)) {
            Debug.print("GetCurrentPlayer first.");
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            Debug.print("SessionId is empty.");
            return;
        }
        PlayersClient playersClient = Games.getPlayersClient(context);
        // The session id from GAMEBEGIN is sent back in the trace id position so both events carry
        // the same transaction.
        playersClient.submitPlayerEvent(mUid, sessionId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        Debug.print("submitPlayerEvent traceId: " + traceId);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            Debug.print("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
    }

    private void showFloatWindowNewWay() {
        BuoyClient client = Games.getBuoyClient(context);
        client.showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        BuoyClient client = Games.getBuoyClient(context);
        client.hideFloatWindow();

    }

    /**
     * Opens the interactive sign-in screen; the result comes back to onActivityResult under
     * SIGN_IN_INTENT.
     */
    private void signInNewWay() {
        Intent signInIntent = HuaweiIdAuthManager.getService(context, getHuaweiIdParams())
                .getSignInIntent();
        context.startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }

    private void handleSignInResult(Intent intent) {
        Debug.print("handleSignInResult");
        if (null == intent) {
            Debug.print("signIn inetnt is null");
            return;
        }

        // The sign-in result arrives as a JSON string in this intent extra.
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Debug.print("SignIn result is empty");
            return;
        }

        HuaweiIdAuthResult signInResult;
        try {
            signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);

            // A status code of 0 is success, and it then follows the same path as a successful
            // silent sign-in.
            if (0 == signInResult.getStatus().getStatusCode()) {
                Debug.print("Sign in success.");
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                //获取一下用户信息
                getCurrentPlayer();
            } else {
                Debug.print("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            Debug.print("Failed to convert json from signInResult.");
        }

    }

    public void getCurrentPlayer() {
        // The cast requires the SDK to return a PlayersClientImpl; any other type throws
        // ClassCastException here.
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(context);
        client.getCurrentPlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(final Player player) {
                        String info = "display:" + player.getDisplayName() + "\n"
                                + "mUid:" + player.getPlayerId() + "\n"
                                + "playerLevel:" + player.getLevel() + "\n"
                                + "timestamp:" + player.getSignTs() + "\n"
                                + "playerSign:" + player.getPlayerSign();
                        user.userName = player.getDisplayName();
                        Debug.print(info);
                        // mUid must be set before gameBegin, which returns early while it is
                        // empty.
                        mUid = player.getPlayerId();

                        gameBegin();

                        //立即及每隔HEARTBEAT_TIME获取一次玩家附加信息并检查更新
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                gamePlayExtra(player.getDisplayName(), player.getLevel());
                                if (msg.what == 0){
                                    prefs.setHasCallInit(false);
                                    checkUpdate();
                                }
                            }
                        };
                        handler.sendEmptyMessage(0);
                        //再次登录时停掉上一个心跳定时器
                        if (heartbeatTimer != null) {
                            heartbeatTimer.cancel();
                        }
                        // With HEARTBEAT_TIME used as both delay and period, heartbeats arrive at
                        // 15, 30, 45 minutes and so on after sign-in.
                        heartbeatTimer = new Timer();
                        heartbeatTimer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        // The timer thread reads the handler field when it fires,
                                        // so it posts to whichever handler the latest sign-in
                                        // created.
                                        handler.sendMessage(msg);
                                    }
                                },
                                HEARTBEAT_TIME,
                                HEARTBEAT_TIME);

                        //上报路由器
                        gameService.register(player.getPlayerId(), player.getDisplayName(), player.getLevel());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            Debug.print("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
    }

    /**
     * Sends a fixed set of area, rank, role and guild values with the current player id; it
     * returns early until a player id is known.
     */
    public void savePlayerInfo() {
        if (TextUtils.isEmpty(mUid)) {
            Debug.print("GetCurrentPlayer first.");
            return;
        }
        PlayersClient client = Games.getPlayersClient(context);
        AppPlayerInfo info = new AppPlayerInfo();
        info.area = "20";
        info.rank = "level 56";
        info.role = "hunter";
        info.sociaty = "Red Cliff II";
        info.playerId = mUid;
        client.savePlayerInfo(info)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    public void onSuccess(Void aVoid) {
                        Debug.print("save player info successfully ");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            Debug.print("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
    }

    /**
     * Fetches the real-name, adult and play-time data for the current session and copies it into
     * user, which canPlayGame and startPay then read. The name and level arguments are not used.
     */
    public void gamePlayExtra(final String name, final int level) {
        if (TextUtils.isEmpty(mUid)) {
            Debug.print("GetCurrentPlayer first.");
            return;
        }
        PlayersClient client = Games.getPlayersClient(context);
        // Before gameBegin has stored a session id this passes null.
        Task<PlayerExtraInfo> task = client.getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                StringBuilder sb;
                if(playerExtraInfo != null) {
                    sb = new StringBuilder();
                    sb.append("IsRealName: ");
                    sb.append(playerExtraInfo.getIsRealName());
                    sb.append(", IsAdult: ");
                    sb.append(playerExtraInfo.getIsAdult());
                    sb.append(", mUid: ");
                    sb.append(playerExtraInfo.getPlayerId());
                    sb.append(", PlayerDuration: ");
                    sb.append(playerExtraInfo.getPlayerDuration());
                    Debug.print(sb.toString());

                    user.isRealName = playerExtraInfo.getIsRealName();
                    user.isAdult = playerExtraInfo.getIsAdult();
                    user.userId = playerExtraInfo.getPlayerId();
                    user.playerDuration = playerExtraInfo.getPlayerDuration();

                    if (listener != null){
                        // The listener gets the same User object each time, updated in place.
                        listener.onUserInfo(user);
                    }

                    //定时向handler发送消息，只保留最新的定时器；心跳的handler不被替换
                    if (extraTimer != null) {
                        extraTimer.cancel();
                    }
                    extraTimer = new Timer();
                    final Handler handler = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    };
                    // After 2000 ms this sends message 1 every 1000 ms to the local handler, whose
                    // handleMessage only calls super.
                    extraTimer.schedule(
                            new TimerTask() {
                                public void run() {
                                    handler.sendEmptyMessage(1);
                                }
                            },
                            2000,
                            1000);
                } else {
                    Debug.print("Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if(e instanceof ApiException) {
                    Debug.print("rtnCode:" + ((ApiException)e).getStatusCode());
                }
            }
        });
    }

    /**
     * Set by getCurrentPlayer; the heartbeat timer posts to it.
     */
    private Handler handler = null;
    /**
     * Cancelled and replaced on each successful player lookup, so only one heartbeat runs at a
     * time.
     */
    private Timer heartbeatTimer = null;
    /**
     * Cancelled and replaced on each successful extra-info fetch.
     */
    private Timer extraTimer = null;

    //记录游戏健康数据
    private void updateGameData(int playerLevel, boolean isAdult, boolean isRealName){
        Map<String, Object> data = new HashMap<>();
        data.put("player_level", playerLevel);
        data.put("player_is_adult", isAdult ? 1 : 0);
        data.put("player_is_real_name", isRealName ? 1 : 0);
    }

    /**
     * Collects the market, the current player id and the given name under fixed keys.
     */
    private void updateUserData(String name){
        Map<String, Object> data = new HashMap<>();
        data.put("market", this.market);
        data.put("player_id", mUid);
        data.put("player_name", name);
    }
}
