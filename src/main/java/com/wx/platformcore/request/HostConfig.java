/*
 * Global and mutable: WXCommPlatform.onCreate sets it and every channel request reads it.
 */
package com.wx.platformcore.request;

/** The server address (no trailing slash), filled by WXCommPlatform from the manifest. */
public class HostConfig {

    public static String domain = "";
}
