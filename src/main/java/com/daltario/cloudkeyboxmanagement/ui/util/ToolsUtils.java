/*
 * Decides whether the logged-in user holds any of the requested permission numbers, using the
 * login from DataUtils. A role login (loginRole 2) is checked against its "|"-separated permission
 * list. Other logins are decided by login type and role.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.text.TextUtils;

import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;

public class ToolsUtils {


    /**
     * <p>
     * 权限判断
     * @param thisRoleId 需要的权限编号
     * @return 是否有权限
     */
    public static boolean isHavePremission(int[] thisRoleId) {
        // With no one logged in the login is null, and the result is false.
        Login loginDm = DataUtils.getInstances().getLogin();

        if (loginDm == null)
            return false;

        // With roleGroupType 1 or an empty list the result is false. Otherwise, for a list "1|3|5"
        // and a request {4, 5}, the match on 5 returns true. With no match the code continues to
        // the checks below.
        if (loginDm.getLoginRole() == 2) { // 角色登录
            if(loginDm.getRoleGroupType()==1){
                return false;
            }
            //角色权限存为 1|2|3|4|5 格式，判断权限的时候，转为数组
            else if("".equals(loginDm.getRoleNoList())){
                return false;
            }else if(TextUtils.isEmpty(loginDm.getRoleNoList())){
                return false;
            }else{
                String[] roleNoList = loginDm.getRoleNoList().split("\\|");
                for(int i=0;i<roleNoList.length;i++) {
                    for (int j=0;j<thisRoleId.length;j++){
                        // Integer.valueOf throws NumberFormatException if the list holds a
                        // non-numeric entry.
                        if(thisRoleId[j]==Integer.valueOf(roleNoList[i])){
                            return true;
                        }
                    }
                }
            }
        }

        // 超级管理员放行
        if (loginDm.getLoginType() == 0 || loginDm.getLoginRole() == 0) {

            for(int i=0;i<thisRoleId.length;i++) {
                if (thisRoleId[i]==10) {
                    return true;
                }
            }
            return false;

        } else if (loginDm.getLoginRole() == 1 || loginDm.getLoginRole() == 3) {// 普通成员或校管直接放行
            // Roles 1 and 3 pass for any request, even an empty array.
            return true;
        } else {
            return false;
        }
    }
}
