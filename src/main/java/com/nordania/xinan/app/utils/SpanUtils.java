/*
 * Builds a new SpannableString from plain text and applies one styling span, or two in
 * applySizeAndColor, over the character range [begin, end). All fixed-range methods need 0 <=
 * begin <= end <= text.length(); otherwise setSpan throws IndexOutOfBoundsException.
 * applyColorToFirstMatch takes its range from the first regex match instead. Each call styles only
 * one range, so for several styles the spans are set on the same SpannableString directly.
 */
package com.nordania.xinan.app.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    /**
     * 设置字体校对SpannableString
     * @param text
     * @param begin
     * @param end
     * @param familyName serif,sans-serif,monospace
     * @return
     */
    public static SpannableString applyTypeface(String text,int begin,int end,String familyName){
        SpannableString s=new SpannableString(text);
        TypefaceSpan span=new TypefaceSpan(familyName);
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the range, in an
        // editable copy, is not styled.
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 字体样式
     * @param text
     * @param begin
     * @param end
     * @param style Typeface.ITALIC
     * @return
     */
    public static SpannableString applyStyle(String text,int begin,int end,int style){
        SpannableString s=new SpannableString(text);
        // style is a Typeface constant, for example Typeface.BOLD or Typeface.ITALIC.
        StyleSpan span=new StyleSpan(style);
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 下划线
     * @param text
     * @param begin
     * @param end
     * @return
     */
    public static SpannableString applyUnderline(String text,int begin,int end){
        SpannableString s=new SpannableString(text);
        UnderlineSpan span=new UnderlineSpan();
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 删除线
     * @param text
     * @param begin
     * @param end
     * @return
     */
    public static SpannableString applyStrikethrough(String text,int begin,int end){
        SpannableString s=new SpannableString(text);
        StrikethroughSpan span=new StrikethroughSpan();
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 上标
     * @param text
     * @param begin
     * @param end
     * @return
     */
    public static SpannableString applySuperscript(String text,int begin,int end){
        SpannableString s=new SpannableString(text);
        SuperscriptSpan span=new SuperscriptSpan();
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 相对字体大小
     * @param text
     * @param begin
     * @param end
     * @param px
     * @return
     */
    public static SpannableString applyRelativeSize(String text,int begin,int end,float px){
        SpannableString s=new SpannableString(text);
        // Despite its name, px is a multiplier of the current size: 1.5f makes the range 50%
        // larger and 0.5f halves it.
        RelativeSizeSpan span=new RelativeSizeSpan(px);
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 设置背景颜色
     * @param text
     * @param begin
     * @param end
     * @param color int类型
     * @return
     */
    public static SpannableString applyBackgroundColor(String text,int begin,int end,int color){
        SpannableString s=new SpannableString(text);
        BackgroundColorSpan span=new BackgroundColorSpan(color);
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 设置背景颜色
     * @param text
     * @param begin
     * @param end
     * @param color #ffffff类型
     * @return
     */
    public static SpannableString applyBackgroundColor(String text,int begin,int end,String color){
        SpannableString s=new SpannableString(text);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it does not know.
        BackgroundColorSpan span=new BackgroundColorSpan(Color.parseColor(color));
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 设置前景颜色
     * @param text
     * @param begin
     * @param end
     * @param color int类型
     * @return
     */
    public static SpannableString applyForegroundColor(String text,int begin,int end,int color){
        SpannableString s=new SpannableString(text);
        ForegroundColorSpan span=new ForegroundColorSpan(color);
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * 设置前景颜色
     * @param text
     * @param begin
     * @param end
     * @param color #ffffff类型
     * @return
     */
    public static SpannableString applyForegroundColor(String text,int begin,int end,String color){
        SpannableString s=new SpannableString(text);
        ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor(color));
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    //设置字体大小和颜色
    public static SpannableString applySizeAndColor(String text,int begin,int end,String color,int txtSize){
        SpannableString s=new SpannableString(text);
        // With the int constructor, txtSize is taken in pixels, not sp or dp.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(txtSize);
        s.setSpan(span,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

       ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(color));
        s.setSpan(span2,begin,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    //通过正则匹配设置字体颜色
    public static SpannableString applyColorToFirstMatch(String text,String match,int Color){
        SpannableString styledText = new SpannableString(text);
        // match is compiled as a regular expression, so characters such as '.' or '(' need
        // escaping, for example through Pattern.quote.
        Pattern p = Pattern.compile(match);
        Matcher m = p.matcher(text);
        // Only the first match is colored; with no match the text comes back unstyled.
        if (m.find()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color);
            styledText.setSpan(colorSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

}
