/*
 * Plain bean of a game role's event with a getter and a setter per field. WXCommPlatform copies
 * the zone and the role id and name from it for the red-packet page and sends the whole object to
 * the server.
 */
package com.wx.platform.model;

/**
 * A role event the game reports (typeId: the event's type), sent to the server's role/submit.
 */
public class SubmitData {

  /**
   * Every field other than typeId is text, so levels, VIP values and times are passed on in
   * whatever form the game gives them; nothing here checks or converts them.
   */
  private int typeId;
  private String roleId;
  private String roleName;
  private String roleLevel;
  private String zoneId;
  private String zoneName;
  private String vip;
  private String partyName;
  private String createRoleTime;
  private String onLineTime;

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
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

  public String getRoleLevel() {
    return roleLevel;
  }

  public void setRoleLevel(String roleLevel) {
    this.roleLevel = roleLevel;
  }

  public String getZoneId() {
    return zoneId;
  }

  public void setZoneId(String zoneId) {
    this.zoneId = zoneId;
  }

  public String getZoneName() {
    return zoneName;
  }

  public void setZoneName(String zoneName) {
    this.zoneName = zoneName;
  }

  public String getVip() {
    return vip;
  }

  public void setVip(String vip) {
    this.vip = vip;
  }

  public String getPartyName() {
    return partyName;
  }

  public void setPartyName(String partyName) {
    this.partyName = partyName;
  }

  public String getCreateRoleTime() {
    return createRoleTime;
  }

  public void setCreateRoleTime(String createRoleTime) {
    this.createRoleTime = createRoleTime;
  }

  public String getOnLineTime() {
    return onLineTime;
  }

  public void setOnLineTime(String onLineTime) {
    this.onLineTime = onLineTime;
  }
}
