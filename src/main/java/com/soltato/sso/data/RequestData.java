/*
 * Collects request fields in a JSON object and can hand them out as plain JSON or as an encrypted
 * form parameter.
 */
package com.soltato.sso.data;

import com.soltato.sso.crypto.DSCryptoApi;
import com.soltato.sso.crypto.DSCryptoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.simple.JSONObject;

public class RequestData extends CommonData {

    JSONObject jsonObject;

    public RequestData() {

        jsonObject = new JSONObject();
    }

    public String getEncryptJSONString() throws DSCryptoException, UnsupportedEncodingException {

        byte[] encryptData = DSCryptoApi.getInstance().encrypt(jsonObject.toJSONString().getBytes());

        // Base64 output can contain +, / and = and line breaks, so it is URL-encoded before being
        // sent as the ED form value.
        String encryptJSONString = "ED=" + URLEncoder.encode(DSCryptoApi.encode64(encryptData));

        return encryptJSONString;
    }

    public String getJSONData() {

        return jsonObject.toJSONString();
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }


    public void putData(String key, String value) {

        jsonObject.put(key, value);
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Adds proc "T" with the id and device; keys that were already put stay in place.
     */
    public void setTimeStamp(String id, String device) {

        jsonObject.put("proc", "T");
        jsonObject.put(ID_KEY, id);
        jsonObject.put(DEVICE_KEY, device);

    }
}
