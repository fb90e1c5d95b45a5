/*
 * Limits how many characters an EditText can hold. It trims typed or pasted text to the room left
 * and shows a toast whenever input would overflow.
 */
package com.selrevio.storecommunity.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 控制EditText输入字符长度
 */

public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;

    public MaxTextLengthFilter(int max) {
        mMaxLength = max - 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest代表输入框当前内容
        // dstart代表被替换部分的起始位置
        // dend代表被替换部分的结束位置

        // 可输入长度 = 最大长度-(输入框总长度-选中长度)
        int remaining = mMaxLength - (dest.length() - (dend - dstart));
        // 新输入的字符超出可输入长度时提示
        if (remaining < (end - start)) {
            ToastUtil.showShort("不能超过" + mMaxLength + "个字哦");
        }

        // Example with new MaxTextLengthFilter(11): mMaxLength is 10. With 8 characters present
        // and 5 typed, remaining is 2, so the first 2 are kept. Returning null accepts the input
        // unchanged.
        if (remaining <= 0) {
            return "";
        } else if (remaining >= end - start) {
            return null;
        } else {
            return source.subSequence(start, remaining + start);
        }
    }
}
