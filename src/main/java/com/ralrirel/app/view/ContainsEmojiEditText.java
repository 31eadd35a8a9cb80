/*
 * Appends one InputFilter after whatever filters the EditText already has, so length limits and
 * other filters keep working. The filter walks the incoming text by code point, drops those
 * isEmoji matches and keeps the rest in order.
 */
package com.ralrirel.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不接受表情符号的 EditText：输入或粘贴的表情被去掉，并给出简短提示。
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] filters = getFilters();
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    if (isEmoji(cp)) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(cp);
                    }
                    // Advances by one or two chars, so a surrogate pair is read as a single code
                    // point.
                    i += Character.charCount(cp);
                }
                if (!dropped) {
                    // Returning null accepts the source unchanged with its spans. Only text that
                    // lost something is replaced: an a, a code point from 0x1F600 and a b come
                    // back as "ab".
                    return null;
                }
                // One toast per filter call, however many code points were dropped.
                Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                return kept;
            }
        };
        setFilters(all);
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // 象形符号、表情、旗帜
                || (cp >= 0x2600 && cp <= 0x27BF) // 符号和装饰符号
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
    }
}
