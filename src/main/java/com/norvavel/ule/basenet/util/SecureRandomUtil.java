/*
 * Builds random strings of digits and ASCII letters from one shared SecureRandom.
 */
package com.norvavel.ule.basenet.util;

import java.security.SecureRandom;

/**
 * description: 安全随机数
 */
public class SecureRandomUtil {

    private static final String NUM_AND_LETTER =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成由数字和大小写字母组成的随机串
     *
     * @param length 长度
     */
    public static String genRandomNumAndLetter(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 allowed ones; a length of zero or less
            // gives an empty string.
            sb.append(NUM_AND_LETTER.charAt(RANDOM.nextInt(NUM_AND_LETTER.length())));
        }
        return sb.toString();
    }
}
