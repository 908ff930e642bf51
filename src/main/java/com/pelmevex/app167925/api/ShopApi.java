/*
 * Builds the request bodies for the shop's wallet, address, order, password, third-party binding
 * and red-packet calls, and passes each one to the inherited request method along with an endpoint
 * from ApiUrls. Every public method follows the same path: it creates a fresh JSONObject, puts its
 * arguments under fixed snake_case keys, then calls request(url, data, callback), so the caller's
 * ApiCallback<T> gets whatever request delivers. No fields are kept between calls, so no call
 * depends on an earlier one inside this class. Order only matters where one call's result is
 * passed to another as an id.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

/**
 * 商城扩展Api
 */

public class ShopApi<T> extends BaseApi<T> {

    //查询用户账户余额
    public void loadWalletAccount(ApiCallback<T> callback) {
        // The body is sent empty, so this request carries no parameters of its own. The same holds
        // for loadAddressList, loadCashIndex, loadWalletThirdParty and loadProvinces.
        JSONObject data = new JSONObject();
        request(ApiUrls.walletAccount, data, callback);
    }

    /**
     * page and type are put with no range check, so a page of 0 or a negative type reaches request
     * unchanged.
     */
    public void loadWalletBills(int page, int type, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        // The catch only prints the stack trace. The request call after it still runs with
        // whatever keys were put before the failure, and every method below follows this pattern.
        try {
            data.put("page", page);
            data.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.walletBillList, data, callback);
    }

    public void loadMyRewards(int page, int kind, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
            // The kind argument is sent under the key "type", so rewardMyList receives it as its
            // type field, just as loadWalletBills sends its type.
            data.put("type", kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.rewardMyList, data, callback);
    }

    public void loadAddressList(ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        request(ApiUrls.addressList, data, callback);
    }

    /**
     * Sends a single key, id, exactly as passed.
     */
    public void loadWalletBillInfo(int id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.walletBillInfo, data, callback);
    }

    /**
     * aid is also the key that updateAddress and setDefaultAddress use to name an existing
     * address. The same number must be passed to each of them to act on one address.
     */
    public void deleteAddress(int aid, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.addressDelete, data, callback);
    }

    //添加收货地址
    public void addAddress(String name, String mobile,String province,int is_default,String city,String area,String detail,ApiCallback<T> callback){
        // Unlike updateAddress, no aid is put here. The remaining seven fields are sent as given,
        // and is_default is an int flag with no range check, so any value such as 1, 0 or 5 is
        // sent.
        JSONObject data = new JSONObject();
        try {
            data.put("name", name);
            data.put("mobile", mobile);
            data.put("province", province);
            data.put("is_default", is_default);
            data.put("city", city);
            data.put("area", area);
            data.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.addressAdd, data, callback);
    }

    /**
     * Puts the same seven fields as addAddress plus aid. Every field is always included, whatever
     * its value.
     */
    public void updateAddress(int aid, String name, String mobile, String province, int is_default, String city, String area, String detail, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("aid", aid);
            data.put("name", name);
            data.put("mobile", mobile);
            data.put("is_default", is_default);
            data.put("province", province);
            data.put("city", city);
            data.put("area", area);
            data.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.addressModify, data, callback);
    }

    public void setDefaultAddress(int aid, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.addressSetDefault, data, callback);
    }

    //加载省份
    public void loadProvinces(ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        // Provinces need no parent id. Cities come from loadCities with a province id, and areas
        // come from loadAreas with a city id.
        request(ApiUrls.getProvinces, data, callback);
    }

    //加载某省地市
    public void loadCities(int id, ApiCallback<T> callback) {
        // id goes under the key "id", which loadAreas also uses, so the two bodies are identical
        // in shape and differ only in the endpoint.
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.getCities, data, callback);
    }

    //加载地市对应街区
    public void loadAreas(int id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.getAreas, data, callback);
    }

    /**
     * amt is autoboxed to Float when put, so a fractional amount such as 10.5f keeps its fraction
     * instead of being cut to an int. key travels beside it in the same body.
     */
    public void applyCash(float amt, String key, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("amt", amt);
            data.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.cashApply, data, callback);
    }

    /**
     * Only the page number is sent, with no range check.
     */
    public void loadWalletGifts(int page, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.walletGiftList, data, callback);
    }

    public void loadCashIndex(ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        request(ApiUrls.cashIndex, data, callback);
    }

    public void loadWalletThirdParty(ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        request(ApiUrls.walletThirdParty, data, callback);
    }

    /**
     * order_id is the same key that payOrder, reportOrderResult and closeOrder send, so one order
     * number can be passed through loading, paying, reporting and closing.
     */
    public void loadOrderForPay(int order_id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", order_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.getOrderForPay, data, callback);
    }

    /**
     * gold is an int, so whole units are the only values this body can carry.
     */
    public void exchangeGold(int gold, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("gold", gold);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.walletBuyGold, data, callback);
    }

    /**
     * amount is a float, boxed to Float the same way as amt in applyCash.
     */
    public void recharge(float amount, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.walletRecharge, data, callback);
    }

    //根据购物车支付订单
    public void payOrder(int order_id, int address_id, int pay_type, String password, String msg, ApiCallback<T> callback) {
        // None of the five arguments is checked. address_id, pay_type, password and msg are put
        // exactly as passed, null strings included.
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", order_id);
            data.put("address_id", address_id);
            data.put("pay_type", pay_type);
            data.put("password", password);
            data.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.orderPayOrder, data, callback);
    }

    //修改密码
    public void changePassword(String old_pwd, String new_pwd, ApiCallback<T> callback) {
        // Both passwords are put as plain strings with no comparison, so an old_pwd equal to
        // new_pwd is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("old_pwd", old_pwd);
            data.put("new_pwd", new_pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.changePwd, data, callback);
    }

    /**
     * The three strings are put unchanged under auth_code, sms_code and pwd. Empty or null values
     * are not caught here.
     */
    public void resetPassword(String auth_code, String sms_code, String pwd, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("auth_code", auth_code);
            data.put("sms_code", sms_code);
            data.put("pwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.resetPwd, data, callback);
    }

    /**
     * code and key are put side by side, and neither is validated before request.
     */
    public void findPaymentKey(String code, String key, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.findPaymentKey, data, callback);
    }

    //发送当前手机验证码
    public void sendMyVerifyCode(int type, String concat, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            // The concat argument is sent under the key "code", the same key verifyMyPhoneCode uses
            // for the code the user entered.
            data.put("code", concat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.sendMyVerifyCode, data, callback);
    }

    //验证当前手机验证码
    public void verifyMyPhoneCode(int type, String code, ApiCallback<T> callback) {
        // type and code use the same keys as in sendMyVerifyCode, so the two bodies differ only in
        // what code holds and in the endpoint.
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.verifyMyPhoneCode, data, callback);
    }

    //绑定第三方平台
    public void bindThirdParty(int third, int type, String openid, String unionid, String nickname, ApiCallback<T> callback) {
        // The two ints and three strings are sent as given. unionid and nickname are put even when
        // null.
        JSONObject data = new JSONObject();
        try {
            data.put("third", third);
            data.put("type", type);
            data.put("openid", openid);
            data.put("unionid", unionid);
            data.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.bindThirdPlatform, data, callback);
    }

    public void closeOrder(int order_id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", order_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.closeOrder, data, callback);
    }

    //提交订单至服务器
    public void submitOrder(int type, String item, int send_type, String address, int pay_target, int allow_pay_type, ApiCallback<T> callback) {
        // item and address are String parameters and are put as strings, not as nested objects.
        // Any structured data must already be serialized by the caller.
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("item", item);
            data.put("send_type", send_type);
            data.put("address", address);
            data.put("pay_target", pay_target);
            data.put("allow_pay_type", allow_pay_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.createOrder, data, callback);
    }

    /**
     * The whole order description comes in as one string and is wrapped under the single key
     * "json". It is not parsed here, so a malformed string is still sent.
     */
    public void createOrderForJs(String json, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("json", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.createForJs, data, callback);
    }

    /**
     * result is sent as a bare int next to order_id, with no check on its range.
     */
    public void reportOrderResult(int order_id, int result, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", order_id);
            data.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.orderPayResult, data, callback);
    }

    /**
     * Pairs a package_id with a page, so details of one package can be fetched page by page.
     */
    public void loadPackageDetail(int package_id, int page, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("package_id", package_id);
            data.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.packageDetail, data, callback);
    }

    /**
     * num is an int while sum is a String, so a sum such as "10.00" keeps its exact formatting in
     * the body. All six values are put as given.
     */
    public void sendPackage(int type, int source, int source_id, int num, String sum, String msg, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("source", source);
            data.put("source_id", source_id);
            data.put("num", num);
            data.put("sum", sum);
            data.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.packageSend, data, callback);
    }

    /**
     * Uses the package_id key shared with openPackage and loadPackageDetail.
     */
    public void receivePackage(int package_id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("package_id", package_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.packageRecv, data, callback);
    }

    /**
     * The body is identical to receivePackage, and only the endpoint packageOpen differs.
     */
    public void openPackage(int package_id, ApiCallback<T> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("package_id", package_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.packageOpen, data, callback);
    }

    /**
     * Same pattern with the local variable named json instead of data. type and page go to the
     * packageRecord endpoint.
     */
    public void getRedPacketShareList(int type, int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.packageRecord, json, callback);
    }

}
