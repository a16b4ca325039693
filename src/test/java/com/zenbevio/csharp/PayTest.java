/*
 * Checks the billing and login bridges while their services are unavailable, along with the Lua
 * call strings they send, read back from the Unity log tag. Each test opens the game and calls
 * setPayLisenter first.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void startGame() throws Exception {
        Game.open(null);
        GooglePayBridge.setPayLisenter();
    }

    @Test
    public void purchaseFailsWithoutBilling() {
        GooglePayBridge.purchaseProductWithIndentifier("gems_100", "0", "0.99", "USD", "0.99", "shop");
        // A failed purchase reports the product id inside a Lua long string.
        assertEquals(1, Game.lua("SDKManager:onPurchaseFail([==[billing unavailable: gems_100]==])"));
        assertFalse(GooglePayBridge.supportSubs());
    }

    @Test
    public void localPricesComeBackPerProduct() {
        // Two products produce one callback holding a JSON array of payId and price pairs.
        // getMoneyLocalData must return that same array.
        GooglePayBridge.getShopMoneyLocal("{\"groupIndex\":1,\"inAppProductInfo\":["
                + "{\"name\":\"Gems\",\"shopItemId\":\"1\",\"payId\":\"gems_100\",\"consumable\":true,\"price\":\"0.99\"},"
                + "{\"name\":\"Pass\",\"shopItemId\":\"2\",\"payId\":\"pass\",\"consumable\":false,\"price\":\"4.99\"}]}");
        String prices = "[{\"payId\":\"gems_100\",\"price\":\"0.99\"}, {\"payId\":\"pass\",\"price\":\"4.99\"}]";
        assertEquals(1, Game.lua("onRequestProductsComplete([==[" + prices + "]==])"));
        assertEquals(prices, GooglePayBridge.getMoneyLocalData());

        // Empty, malformed and empty-list input must each send nothing, so the count stays at 1.
        GooglePayBridge.getShopMoneyLocal("");
        GooglePayBridge.getShopMoneyLocal("{not json");
        GooglePayBridge.getShopMoneyLocal("{\"inAppProductInfo\":[]}");
        assertEquals(1, Game.lua("onRequestProductsComplete"));
    }

    @Test
    public void payConfigFailureIsRetriedThreeTimes() {
        // One failure is sent right away, then a retry every 3 s. At 2999 ms the count has not
        // moved, and at 3000 ms it grows by one. After three retries, four failures in all, no
        // more arrive even 30 s later.
        GooglePayBridge.getPayConfig();
        assertEquals(1, Game.lua("onPurchaseConfigDataFailed"));
        for (int tries = 2; tries <= 4; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
            assertEquals(tries - 1, Game.lua("onPurchaseConfigDataFailed"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(tries, Game.lua("onPurchaseConfigDataFailed"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, Game.lua("onPurchaseConfigDataFailed"));
    }

    @Test
    public void facebookLoginFailsWithoutFacebook() {
        FacebookManager.loginFacebook("Login", "onLogin");
        List<String> lua = Game.logged("Unity");
        String answer = lua.get(lua.size() - 1);
        assertTrue(answer.contains("onFacebookLoginComplete([==[{") && answer.contains("\"isLoginSuccess\":false"));
        assertFalse(FacebookManager.isLogin());
    }

    @Test
    public void luaLongStringKeepsClosingBracketInData() {
        // A ]==] inside the data would end the Lua long string early. It is split out as a quoted
        // piece and joined back with .. concatenation.
        LuaHelper.callSDKMethod("onChat", "a]==]b");
        assertEquals(1, Game.lua("SDKMessenger.CallLuaMsg: SDKManager:onChat([==[a]==]..\"]==]\"..[==[b]==])"));
    }
}
