/*
 * Plain data holder for a player's role and level report, with public fields plus matching getters
 * and setters. It performs no validation, so any value may be stored.
 */
package com.wx.platform.model;

/**
 * <pre>
 *     desc   : 玩家等级数据
 *               level 账号等级
 *               roleId 角色id
 *               zoneId 区服id
 *               roleName 角色名字
 *               vip vip等级
 * </pre>
 */

public class LevelData {

  public int levelStatus;
  public String level;
  public String zoneId;
  public String roleId;
  public String roleName;
  /**
   * The only field with a default: vip starts as an empty string, while the other strings start
   * null and levelStatus starts at 0.
   */
  public String vip = "";


  public String getLevel() {
    return level;
  }

  public int getLevelStatus() {
    return levelStatus;
  }

  public String getRoleId() {
    return roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public String getVip() {
    return vip;
  }


  public String getZoneId() {
    return zoneId;
  }


  public void setLevel(String level) {
    this.level = level;
  }

  public void setLevelStatus(int levelStatus) {
    this.levelStatus = levelStatus;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setVip(String vip) {
    this.vip = vip;
  }

  public void setZoneId(String zoneId) {
    this.zoneId = zoneId;
  }

  @Override
  public String toString() {
    // String fields are shown in single quotes, and unset ones print as null; for example a new
    // instance prints levelStatus=0, level='null' and vip=''.
    return "LevelData{" +
        "levelStatus=" + levelStatus +
        ", level='" + level + '\'' +
        ", zoneId='" + zoneId + '\'' +
        ", roleId='" + roleId + '\'' +
        ", roleName='" + roleName + '\'' +
        ", vip='" + vip + '\'' +
        '}';
  }
}
