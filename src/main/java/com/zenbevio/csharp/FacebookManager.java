/*
 * Runs Facebook login for the Lua side through static state. init must store the activity before
 * login. loginFacebook creates a fresh CallbackManager, logs out any unexpired session, registers
 * callbacks and starts the login. The host activity must forward onActivityResult so the
 * CallbackManager receives the result. On success, a Graph "me" request fetches the id and
 * picture. Every outcome ends in loginComplete, which sends a JSON map to Lua as
 * onFacebookLoginComplete.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookManager
{
    /**
     * Null until the first loginFacebook call, so activity results that arrive earlier are
     * ignored.
     */
    public static CallbackManager callbackManager;
    public static Activity ctxt;

    private static String className;
    private static String funName;

    public static void init(Activity gameActivity) {
        ctxt = gameActivity;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(null != callbackManager)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void loginFacebook(String className,String funName) {
        FacebookManager.className = className;
        FacebookManager.funName = funName;

        callbackManager = CallbackManager.Factory.create();

        // An unexpired session is logged out first, so the reported result comes from this login
        // attempt.
        if (isLogin()) { //已登录的情况
            LoginManager.getInstance().logOut(); //退出登陆再登陆
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //登陆成功
                getLoginInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log("facebook取消登陆");
                loginComplete(false, null, null, null);
            }

            @Override
            public void onError(FacebookException error) {
                Log("facebook登陆错误" + error.toString());
                loginComplete(false, null, null, null);
            }
        });

        // Uses the activity stored by init, so init must have run before this call.
        LoginManager.getInstance().logInWithReadPermissions(ctxt, Arrays.asList("email", "user_friends", "public_profile"));
    }

    private static void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            final String id = object.optString("id");
                            // The picture object is present because "picture" is requested in the
                            // fields parameter set below.
                            String photoUrl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            final String token = accessToken.getToken();

                            // The token is taken from the login's AccessToken, not from the Graph
                            // response.
                            loginComplete(true, id, photoUrl, token);
                        } else
                            loginComplete(false, null, null, null);
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private static void loginComplete(boolean isLoginSuccess, String id, String photoUrl, String token) {
        // Failure paths pass null for id, photoUrl and token; isLoginSuccess tells Lua which case
        // it is.
        Map<String, Object> map = new HashMap<>();
        map.put("isLoginSuccess", isLoginSuccess);
        map.put("id", id);
        map.put("photoUrl", photoUrl);
        map.put("token", token);

        LuaHelper.callSDKMethod("onFacebookLoginComplete", new JSONObject(map).toString());
    }

    /**
     * 检查 Facebook 登陆状态
     */
    public static boolean isLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    public static void Log(String print) {
        LuaHelper.logInfo("FacebookManager.java: " + print);
    }
}
