/*
 * Text watcher that keeps an EditText limited to Chinese characters, ASCII letters and digits, at
 * most maxLen characters. After each change it checks the new text. A rejected change restores
 * lastText, the last accepted text, and moves the cursor to its end, while ChineseOrLetters shows
 * a toast giving the reason.
 */
package com.selrevio.storecommunity.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  TextWatcher implements android.text.TextWatcher {
        private int maxLen;
        private EditText editText;
        /**
         * Starts empty, so rejecting the first input clears the field.
         */
        private String lastText = "";
        public TextWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }
        @Override
        public void onTextChanged(CharSequence str, int start, int before,
                                  int count) {
            // An empty field skips the check and sets lastText to "". The setText below calls this
            // method again with lastText, which passes and is stored again.
            if (!TextUtils.isEmpty(editText.getText().toString()) && !ChineseOrLetters(str.toString())) {
                editText.setText(lastText);
                editText.setSelection(lastText.length());
            } else {
                lastText = str.toString();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence str, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        /**
         * 判断是否仅含中文、数字或字母，并限制长度
         *
         */

        private boolean ChineseOrLetters(String str) {
            String strPattern = "^[a-zA-Z\\d\\u4e00-\\u9fa5]+$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(str);
            boolean isCheck = m.matches();

            // Length is checked before the character rule, so overlong text shows only the length
            // toast; length counts UTF-16 chars.
            if (str.length() > maxLen) {

                ToastUtil.showShort("内容超出长度（仅限" + maxLen + "个字）");
                return false;
            }

            if (isCheck) {
                return true;
            } else {
                ToastUtil.showShort("内容不合法(仅限中文、数字、字母)");
                return false;
            }

        }
    }
