package com.garrino.game.libextensions.http;

import android.app.Activity;

import com.garrino.game.base.util.Debug;

import org.json.JSONObject;

/**
 * Acts as its own BaseHttp listener, so every request result arrives in onError or onSuccess here.
 */
public class GameService implements ResponseListener
{
    /** 上下文 */
    private Activity        context     = null;
    /** 接收回调 */
    private ResponseListener listener    = null;
    /**请求实例**/
    private BaseHttp baseHttp   = null;
    /** 访问令牌 */
    private String accessToken = "";
    /** 用户openId */
    private String openId = "";
    /** 渠道id */
    private String channel = "";

    /**
     * 构造方法
     * @param context 上下文
     * @param channel 渠道id
     */
    public GameService(Activity context,String channel)
    {
        this.context = context;
        this.listener = null;
        this.channel = channel;
        // Passing this routes BaseHttp results to this service; the listener field stays null.
        baseHttp = new BaseHttp(context,this);
    }

    /**
     * 游戏退出销毁方法
     */
    public void onStop()
    {
        // Forwards teardown to the request instance; call it when the activity stops.
        baseHttp.onStop();
    }

    /**
     * 请求失败回调
     * @param error 错误信息
     */
    @Override
    public void onError(String error)
    {
        // Failures are only logged and no caller is notified.
        Debug.print("----basehttp error : " + error);
    }

    /**
     * 请求成功回调
     * @param data json数据
     */
    @Override
    public void onSuccess(JSONObject data)
    {

    }

    /**
     * 注册账号
     */
    public void register(String username,String password,int sex)
    {
    }

    /**
     * 解析注册
     * @param response json数据
     */
    private void parseRegister(JSONObject response)
    {
        // The response must not be null, because toString is called on it.
        Debug.print("parse register result : " + response.toString());
    }

    /**
     * 创建订单
     * @param productId 商品ID
     * @param productName 商品名称
     * @param gameInfo 游戏信息
     */
    public void createOrder(String productId,String productName,String gameInfo)
    {
    }

    /**
     * 解析创建订单
     * @param response json数据
     */
    private void parseCreateOrder(JSONObject response)
    {
        Debug.print("parse create order result : " + response.toString());
    }

    /**
     * 请求令牌
     * @param code code
     * @param state state
     */
    public void getToken(String code,String state)
    {
    }

    /**
     * 解析令牌
     * @param response json数据
     */
    private void parseToken(JSONObject response)
    {
    }

    private String getAppName()
    {
        return null;
    }
}
