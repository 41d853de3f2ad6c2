/*
 * Holds a parsed server response: setParameter takes code, message and data from a JSON object and
 * keeps the object itself, while the id, URL and client timestamp are set only through their own
 * setters.
 */
package com.soltato.sso.data;

import org.json.JSONException;
import org.json.simple.JSONObject;

public class ResponseData extends CommonData {

    private String code;
    private String id;
    private String message;
    private String responseURL;
    private int clientTimeStamp;
    private Object data;
    private JSONObject jsonObject;


    /**
     * Both setData overloads store into the same Object field; a String argument picks the String
     * overload at compile time.
     */
    public void setData(Object data) {
        this.data = data;
    }




    /**
     * Leaves out data, jsonObject and clientTimeStamp, so printing it does not show the payload.
     */
    public String toString() {
        return "ResponseData{" +
                "id='" + this.id + '\'' +
                ", code='" + this.code + '\'' +
                ", message='" + this.message + '\'' +
                ", responseURL='" + this.responseURL + '\'' +
                '}';
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getClientTimeStamp() {
        return clientTimeStamp;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseURL() {
        return responseURL;
    }

    public void setClientTimeStamp(int clientTimeStamp) {
        this.clientTimeStamp = clientTimeStamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * code and message must be present, since calling toString() on the null that get returns for
     * a missing key throws NullPointerException. A missing data becomes an empty string, so
     * getData gives "" rather than null after this call.
     */
    public void setParameter(JSONObject jsonObject) throws JSONException {

        this.code = jsonObject.get("code").toString();

        this.data = jsonObject.get("data");

        this.message = jsonObject.get("message").toString();

        this.jsonObject = jsonObject;

        if(this.data == null) {
            this.data = "";
        }
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }
}
