/*
 * A lazily created singleton. The current user lives only in memory, while the account list is
 * stored as Gson JSON under SP_USER_LIST in SPutils and read again on every access. Reading and
 * saving both need AppSession's context; without it the list reads as empty and saves are skipped.
 */
package com.wx.core.session;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.SPutils;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user, and the accounts logged in on this device (newest first), kept in the SDK's
 * settings.
 */
public class UserInfoStore {

    public static final String SP_USER_LIST = "SP_USER_LIST";

    private static UserInfoStore instance;
    private UserInfo userInfo;

    public static synchronized UserInfoStore getInstance() {
        if (instance == null) {
            instance = new UserInfoStore();
        }
        return instance;
    }

    /** Makes the user current and keeps it in the account list; null only clears the current user. */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        if (info == null) {
            return;
        }
        List<UserInfo> list = getUserList();
        // Moves an existing entry to the front, so [A, B, C] with a new B becomes [B, A, C] and
        // each uid appears once.
        removeFrom(list, info.getUid());
        list.add(0, info);
        save(list);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void removeUser(String uid) {
        List<UserInfo> list = getUserList();
        removeFrom(list, uid);
        save(list);
    }

    /** A new list each call, so a caller may change it freely. */
    public List<UserInfo> getUserList() {
        Context context = AppSession.getContext();
        String json = context == null ? null : SPutils.getUtils(context).getString(SP_USER_LIST, null);
        List<UserInfo> list = json == null ? null
                : new Gson().<List<UserInfo>>fromJson(json, new TypeToken<List<UserInfo>>() { }.getType());
        // A missing key, or JSON that Gson reads as null, gives a new empty list.
        return list == null ? new ArrayList<UserInfo>() : list;
    }

    private static void removeFrom(List<UserInfo> list, String uid) {
        // Walking backwards keeps the indexes valid as items are removed, so every matching entry
        // goes; an entry whose uid is null never matches.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUid() != null && list.get(i).getUid().equals(uid)) {
                list.remove(i);
            }
        }
    }

    private static void save(List<UserInfo> list) {
        Context context = AppSession.getContext();
        if (context != null) {
            SPutils.getUtils(context).putString(SP_USER_LIST, new Gson().toJson(list));
        }
    }
}
