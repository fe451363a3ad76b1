/*
 * Maps a string to a section label by its first character. An ASCII letter gives that letter in
 * upper case, "1" gives "热门", and anything else, including null or empty input, gives "定位". For
 * example, "beijing" yields "B".
 */
package com.brameria.horseman.widget.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String hanzi) {

        String capitalize;
        if (TextUtils.isEmpty(hanzi)) {
            capitalize = "定位";
        } else {
            String checkField = hanzi.substring(0, 1);

            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(checkField).matches()) { //正则判断是否为英文
                capitalize = checkField.toUpperCase();  //转化为大写
            } else {
                // Any first character other than "1", including "0", ends up as "定位".
                if ("0".equals(checkField)) {
                    capitalize = "定位";
                } else if ("1".equals(checkField)) {
                    capitalize = "热门";
                } else {
                    capitalize = "定位";
                }
            }
        }
        return capitalize;
    }
}
