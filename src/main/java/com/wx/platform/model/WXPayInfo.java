/*
 * Game-side purchase bean filled through setters; WXCommPlatform.pay copies its readable fields
 * into the SDK's PayInfo before asking the server for pay types.
 */
package com.wx.platform.model;

/**
 * A purchase as the game asks for it; price is in fen (yuan x 100).
 */
public class WXPayInfo {

  /**
   * Sent on as the PayInfo's waresid.
   */
  private String productId;
  private String productName;
  private String productDesc;
  private int ratio;
  /**
   * The game's own order id; if the pay-types request fails, the game hears the failure under this
   * id before any screen opens.
   */
  private String orderId;
  private String roleId;
  private String roleName;
  private String roleLevel;
  /**
   * Sent on as the PayInfo's serverid.
   */
  private String serverId;
  private String serverName;
  private int goodsCount;
  /**
   * Passed to PayInfo unchanged.
   */
  private String extraInfo;
  private int price;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductDesc(String productDesc) {
    this.productDesc = productDesc;
  }

  public void setRatio(int ratio) {
    this.ratio = ratio;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setRoleLevel(String roleLevel) {
    this.roleLevel = roleLevel;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public void setGoodsCount(int goodsCount) {
    this.goodsCount = goodsCount;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public int getPrice() {
    return price;
  }

  public void setPrice(int price) {
    this.price = price;
  }
}
