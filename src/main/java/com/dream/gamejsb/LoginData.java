/*
 * A plain mutable holder of a login's outcome; every field is public and starts unset, false or
 * null.
 */
package com.dream.gamejsb;

import org.json.JSONObject;

/**
 * A login's result as SdkManager hands it to its handler.
 */
public class LoginData {
    public boolean mResult;
    public String mUid;
    public String mToken;
    public String mSessionID;
    public String mLoginData;
    public JSONObject extraData;
}
