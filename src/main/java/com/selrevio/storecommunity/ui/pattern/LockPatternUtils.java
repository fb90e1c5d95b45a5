/*
 * Stores and checks a per-user gesture as a SHA-1 hex digest. patternToHash turns the cell
 * sequence into bytes 0-8 and hashes them, saveLockPattern writes the digest under a key built
 * from the current user's mobile number, and checkPattern hashes a new drawing and compares the
 * two strings. The key is rebuilt from AppManager on every call, so one instance follows whichever
 * user is logged in.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.content.Context;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.utils.SPUtils;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的保存与校验。
 * 手势按点的顺序编码(每个点 row * 3 + column)，取 SHA-1 摘要的十六进制串保存在
 * postStorePreferences 里，键为 "gesture_key" + 当前用户手机号，明文手势不落盘。
 * 退出登录时 AppManager.setUserInfo(null) 会删掉同一个键。
 */
public class LockPatternUtils {

    /**
     * 与 BaseActivity、PMainImpl、AppManager 读写的键一致
     */
    public static final String KEY_GESTURE = "gesture_key";

    private final SPUtils mSpUtils;

    public LockPatternUtils(Context context) {
        // 与 AppManager.mAppSpUtils 是同一个 SharedPreferences 文件
        mSpUtils = new SPUtils(context, SPUtils.SP_ULE_PREFERENCES);
    }

    /**
     * 当前用户的手势键，手机号为空时为 "gesture_key"
     */
    private String getGestureKey() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String mobile = ValueUtils.isNotEmpty(userInfo) && userInfo.getMobileNumber() != null ? userInfo.getMobileNumber() : "";
        return KEY_GESTURE + mobile;
    }

    /**
     * 手势转为字符串，每个点一个字符 '0'-'8'，例如 (0,0)(1,1)(2,2) 为 "048"
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            // Adding the index 0-8 to '0' turns each cell into a single digit character.
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }

    /**
     * patternToString 的逆过程，'0'-'8' 以外的字符忽略
     */
    public static List<LockPatternView.Cell> stringToPattern(String string) {
        List<LockPatternView.Cell> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // Example: "0x5" gives 0, skips 'x' because b is out of range, then 5 gives Cell.of(1,
            // 2).
            int b = string.charAt(i) - '0';
            if (b >= 0 && b <= 8) {
                // Division and remainder by 3 undo row * 3 + column.
                result.add(LockPatternView.Cell.of(b / 3, b % 3));
            }
        }
        return result;
    }

    /**
     * 手势的 SHA-1 摘要(小写十六进制)，对点序号字节 row * 3 + column 逐个计算
     */
    public static String patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // The raw indexes 0-8 are hashed, not the digit characters of patternToString, so the
            // two encodings give different digests.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // SHA-1 yields 20 bytes, so the result is 40 hex characters.
            byte[] hash = md.digest(bytes);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff maps each byte to 0-255, which is then printed as exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // When SHA-1 is unavailable the digest is empty, so saveLockPattern stores "" and both
            // savedPatternExists and checkPattern report false.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存当前用户的手势(只存摘要)
     */
    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        mSpUtils.put(getGestureKey(), patternToHash(pattern));
    }

    /**
     * 当前用户是否保存过手势
     */
    public boolean savedPatternExists() {
        // The empty default means a missing key counts as no saved gesture.
        return ValueUtils.isStrNotEmpty((String) mSpUtils.get(getGestureKey(), ""));
    }

    /**
     * 与保存的手势比较，没有保存过或手势为空时返回 false
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return false;
        }
        // Read under the current user's key, so a gesture saved while another user was logged in
        // never matches.
        String stored = (String) mSpUtils.get(getGestureKey(), "");
        if (ValueUtils.isStrEmpty(stored)) {
            return false;
        }
        return stored.equals(patternToHash(pattern));
    }

    /**
     * 删除当前用户保存的手势
     */
    public void clearLock() {
        // Only the current user's key is removed; gestures saved for other users stay.
        mSpUtils.remove(getGestureKey());
    }
}
