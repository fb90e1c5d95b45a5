/*
 * Moves a logged-in user's fields from the older "ulePreferences" store into a UserInfo, turns
 * Base64 text back into an object, and tells whether the current user is a visitor.
 * transOldToNewUserInfo reads each key and then clears the store, so the old data can be read only
 * on the first call. isVisitor reads the UserInfo held by AppManager.
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class UserRelatedUtil {

    public static UserInfo transOldToNewUserInfo(){
        UserInfo userInfo = new UserInfo();
        SPUtils spUtils = new SPUtils(App.getInstance(), "ulePreferences");
        try {
            // Values are cast to String, so a key stored with another type throws
            // ClassCastException; the catch below stops reading at that point, and the later
            // fields keep their UserInfo defaults.
            userInfo.setToken((String) spUtils.get("header_token", ""));
            userInfo.setUsrOnlyid((String) spUtils.get("user_only_id", ""));
            userInfo.setIdentified((String) spUtils.get("identified", "0"));
            userInfo.setLockFlag((String) spUtils.get("lockFlag", "0"));
            userInfo.setMobileNumber((String) spUtils.get("mobileNumber", ""));
            userInfo.setOrgType((String) spUtils.get("orgType", ""));
            userInfo.setLastOrgId((String) spUtils.get("lastOrgId", ""));
            userInfo.setLastOrgName((String) spUtils.get("lastOrgName", ""));
            userInfo.setEnterpriseName((String) spUtils.get("enterpriseName", ""));
            userInfo.setEnterpriseOrgFlag((String) spUtils.get("enterpriseOrgFlag", ""));

            userInfo.setOrgTown((String) spUtils.get("orgTown", ""));
            userInfo.setStationInfo3((String) spUtils.get("stationInfo3", ""));
            userInfo.setOrgArea((String) spUtils.get("orgArea", ""));
            userInfo.setOrgAreaName((String) spUtils.get("orgAreaName", ""));
            userInfo.setOrgCity((String) spUtils.get("orgCity", ""));
            userInfo.setOrgCityName((String) spUtils.get("orgCityName", ""));
            userInfo.setOrgProvince((String) spUtils.get("orgProvince", ""));
            userInfo.setOrgProvinceName((String) spUtils.get("orgProvinceName", ""));
            // Several keys carry the mobile number as a suffix, so setMobileNumber must run before
            // these reads.
            userInfo.setIsUserProtocol((String) spUtils.get("isNewUserProtocol"+userInfo.getMobileNumber(), ""));
            userInfo.setProtocolUrl((String) spUtils.get("protocolUrl", ""));
            userInfo.setProtocolId((String) spUtils.get("protocolId", ""));
            userInfo.setUpZgdStatus((String) spUtils.get("upZgdStatus", ""));
            userInfo.setDonateFlag((String) spUtils.get("donateFlag"+userInfo.getMobileNumber(), ""));
            userInfo.setDonateRule((String) spUtils.get("donateRule"+userInfo.getMobileNumber(), ""));
            userInfo.setZgdResult((String) spUtils.get("zgdResult", ""));
            userInfo.setZgdStatus((String) spUtils.get("zgdStatus", ""));
            // The defaults "a" for website type and "aaa" for group make a user with neither key
            // stored count as a visitor in isVisitor.
            userInfo.setWebsiteType((String) spUtils.get("websiteType", "a"));
            userInfo.setQualificationFlag((String)spUtils.get("qualificationFlag", ""));
            userInfo.setGroupId((String) spUtils.get("groupId", "aaa"));
            userInfo.setUserFlag((String)spUtils.get("isNewPostStoreUser"+userInfo.getMobileNumber(), ""));
            // The value is parsed only when non-empty; a non-numeric value throws
            // NumberFormatException, which the catch absorbs.
            if (ValueUtils.isStrNotEmptyAndNull((String)spUtils.get("isCarInsurance", ""))) {
                userInfo.setIsCarInsurance(Integer.valueOf((String)spUtils.get("isCarInsurance", "")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store is cleared even when reading failed, so a failed migration is not retried.
        spUtils.clear();
        // Without both a user id and a token, the migrated data is dropped and null is returned.
        if(TextUtils.isEmpty(userInfo.getUsrOnlyid()) || TextUtils.isEmpty(userInfo.getToken())){
            return null;
        }else {
            return userInfo;
        }
    }

    public static Object fromString(String s) throws IOException, ClassNotFoundException {
        // Decodes Base64 text into bytes and reads one serialized object from them; bytes that are
        // not Java serialization data make ObjectInputStream throw an IOException.
        byte[] data = Base64.decode(s, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object o  = ois.readObject();
        ois.close();
        return o;
    }

    public static boolean isVisitor(){
        // A null UserInfo, meaning no stored user, is not treated as a visitor.
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        if (userInfo != null && "a".equals(userInfo.getWebsiteType()) && !"71".equals(userInfo.getGroupId())) {//站点是a且groupId不是71时才算访客
            return true;
        }
        return false;
    }
}
