/*
 * Mutable holder of a game role's zone id and name and role id and name, all strings that start
 * null; nothing here checks or converts them.
 */
package com.wx.sdk.model;

public class RoleData {

    public String zoneId;
    public String zoneName;
    public String roleId;
    public String roleName;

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
}
