/*
 * Login callback: success carries a fastjson JSONObject, fail a message.
 */
package com.eltaza.interfas;

import com.alibaba.fastjson.JSONObject;

public interface OtherLogin {
    void success(JSONObject jsonObject);
    void fail(String message);
}
