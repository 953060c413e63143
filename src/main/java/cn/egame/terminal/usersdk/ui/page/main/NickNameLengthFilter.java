/*
 * Input filter that caps a nickname by weighted length. Characters in the basic CJK range count as
 * two and all others count as one. Each edit is accepted whole or rejected whole, and a rejection
 * logs an event and shows a toast.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.text.InputFilter;
import android.text.Spanned;

import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框昵称长度限制
 */
class NickNameLengthFilter implements InputFilter {
    final SetNickNameFragment fragment;
    String chinesePattern;
    /**
     * Limit on weighted length; a max of 16 allows 8 Chinese or 16 other characters.
     */
    int maxLength;

    /**
     * 输入框昵称长度限制
     *
     * @param max 中文算2个 英文算一个
     */
    public NickNameLengthFilter(SetNickNameFragment fragment, int max) {
        this.fragment = fragment;
        chinesePattern = "[\\u4e00-\\u9fa5]";
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // Weighted length is every char plus one extra per Chinese char, over the part of dest that
        // stays and the inserted part of source. Example: dest "ab", source "中" gives 2+0+1+1 = 4.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        String added = source.subSequence(start, end).toString();
        int weightedLength = kept.length()
                + countChineseChars(kept)
                + (added.length() + countChineseChars(added));
        if (weightedLength > maxLength) {
            EventLogger.logEvent(fragment.getActivity(), FormatErrorKeys.nicknameTooLong, null);
            ToastUtils.showShortToast("只能输入8位中文汉字或16位字符");
            // An empty result drops the whole insertion rather than trimming it to fit.
            return "";
        } else {
            return source;
        }

    }

    private int countChineseChars(String nickname) {
        int count = 0;
        // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
        Matcher m = Pattern.compile(chinesePattern).matcher(nickname);
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }

}
