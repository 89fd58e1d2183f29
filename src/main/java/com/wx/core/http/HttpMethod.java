/*
 * The two request methods HttpClient.RequestBuilder distinguishes; GET is its default.
 */
package com.wx.core.http;

public enum HttpMethod {
    GET, POST
}
