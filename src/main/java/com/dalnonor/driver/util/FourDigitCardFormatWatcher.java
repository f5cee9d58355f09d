/*
 * Reformats the edited text after every change by removing all spaces and inserting one before
 * each fourth character, so input like 12345 becomes 1234 5.
 */
package com.dalnonor.driver.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 银行卡号每四位加一个空格, 如 "6222 0202 0000 0000"
 */
public class FourDigitCardFormatWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // The i > 0 test keeps a space off the front; only spaces are stripped, so other
            // characters are grouped like digits.
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // 替换会再次触发本方法, 那时文本已是分好组的, 不再改动
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
