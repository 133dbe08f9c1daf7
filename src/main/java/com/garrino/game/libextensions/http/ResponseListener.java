/*
 * A callback pair for a request: either an error message or the parsed JSON data.
 */
package com.garrino.game.libextensions.http;

import org.json.JSONObject;

/**
 * 请求结果回调
 */
public interface ResponseListener
{
    void onError(String error);

    void onSuccess(JSONObject data);
}
