/*
 * Splits text into at most a set number of lines that fit a pixel width, measuring characters with
 * a TextPaint. It avoids starting a line with closing punctuation and ending a line on an opening
 * bracket. breakLines stores its inputs, resets state and runs makeLines. makeLines walks the
 * characters, caching widths through getCharWidth, and records each line as a MeasuredLines with
 * addNewLine. When the line limit is reached, fixEllipsePosition trims the last line so the
 * ellipsis fits. paddingEnd reserves space on one line: the first line in PREPEND_MODE, otherwise
 * the last allowed line. Callers read the results with getAvailableLines and getLineCount.
 */
package com.tencent.news.sports.common.widget;

import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;

public class TextRecorder {

    private static final String TAG = "TextRecorder";
    private static final int LINE_BREAK_OK = 0;
    private static final int LINE_BREAK_SYMBOLS = 1;
    private static final char CHAR_NEW_LINE = '\n';
    public static final int PREPEND_MODE = 1; // 设置了前缀的模式
    public static final int APPEND_MODE = 2;
    /**
     * Filled lazily, one entry per character index of mFullText. A value of 0 means the character
     * has not been measured yet.
     */
    private float[] mCharWidth;    // 每个字符的宽度
    private TextPaint mPaint;
    private String mFullText;
    /**
     * Shared by makeLines and getCharWidth: getCharWidth measures the character at this index, not
     * at an index it is given.
     */
    private int mCurrentPos;   // 所在位置
    private float mCurrentLineWidth; //当前行已有宽度
    private String mEllipseString = "...";
    private int mPaddingEnd;
    private int mMaxLine;
    private int mMode = APPEND_MODE;
    private ArrayList<MeasuredLines> mLines = new ArrayList<MeasuredLines>();
    /**
     * The width of one sample CJK character, measured once per rebuild and reused for every CJK
     * ideograph.
     */
    private float mChZnWidth;
    private int mMaxWidth;

    public TextRecorder() {
    }

    public TextRecorder(int mode) {
        mMode = mode;
    }

    /**
     * end is exclusive. endLeft is the unused pixel width at the end of the line, which
     * fixEllipsePosition later relies on.
     */
    private void addNewLine(int start, int end, int endLeft) {
        MeasuredLines line = new MeasuredLines(start, end, mFullText.substring(start, end), endLeft);
        mLines.add(line);
    }

    /**
     * Judges a break just before pos, where ch is the character that would start the next line. It
     * returns LINE_BREAK_SYMBOLS when ch is closing punctuation, or when the preceding character
     * is an opening bracket or quote. Because it reads pos - 1, pos must be at least 1; makeLines
     * only calls it with pos greater than start.
     */
    private int canBreakHere(char ch, int pos) {
        char pre = mFullText.charAt(pos - 1);
        switch (ch) {
            case '）':
            case '、':
            case '，':
            case ')':
            case ',':
            case '。':
            case ':':
            case ';':
            case '：':
            case '；':
            case '?':
            case '！':
            case '!':
            case '？':
            case '}':
            case '\'':
            case '”':
            case ']': {
                return LINE_BREAK_SYMBOLS;
            }
            default:
                break;
        }

        switch (pre) {
            case '（':
            case '[':
            case '“':
            case '‘':
            case '{':
            case '<':
            case '(': {
                return LINE_BREAK_SYMBOLS;
            }
            default:
                break;
        }
        return LINE_BREAK_OK;
    }

    /**
     * 文字未显示完时，在最后一行行末用省略号替换放不下的字符
     */
    private void fixEllipsePosition() {
        // Only the last line is changed, and only when it stops before the end of the text.
        // Characters are given back from its end until the freed width plus mEndLeft covers the
        // ellipsis, but never past the line start. Example: with a 30px ellipsis, mEndLeft 8 and
        // last characters of 12 and 14px, the free width goes 8, 20, 34, so two characters are
        // replaced.
        MeasuredLines mLine = mLines.get(mLines.size() - 1);
        if (mLine.mLineEnd < mFullText.length()) {
            int ellipseWidth = (int) mPaint.measureText(mEllipseString);
            int smallestPos = mLine.mLineEnd;
            float remainedWidth = mLine.mEndLeft;
            while (remainedWidth < ellipseWidth && smallestPos > mLine.mLineBegin) {
                smallestPos--;
                remainedWidth += mCharWidth[smallestPos];
            }
            mLine.mLineEnd = smallestPos;
            StringBuilder builder = new StringBuilder(mLine.mLineText);
            // The offset is relative to mLineBegin because mLineText is a substring that starts
            // there.
            builder.replace(mLine.mLineEnd - mLine.mLineBegin, builder.length(), mEllipseString);
            mLine.mLineText = builder.toString();
        }
    }

    private float getCharWidth(char ch, int end) {
        if (mCurrentPos >= 0 && mCurrentPos < mCharWidth.length) {
            if (0 == mCharWidth[mCurrentPos]) {
                // Characters in the CJK Unified Ideographs range, U+4E00 to U+9FBF, take the
                // cached sample width instead of being measured one by one.
                if ((ch >= '\u4E00') && (ch <= '\u9FBF')) {
                    mCharWidth[mCurrentPos] = mChZnWidth;
                } else {
                    String s = String.valueOf(ch);
                    if (TextUtils.isEmpty(s))
                        s = "正";
                    if (null != mPaint)
                        mCharWidth[mCurrentPos] = mPaint.measureText(s);
                }
            }
            return mCharWidth[mCurrentPos];
        }
        // An out-of-range position stores nothing and reports width 0.
        return 0;
    }

    /**
     * @return 传入的最大宽度; 文本为空时返回paddingEnd
     */
    public int breakLines(int maxWidth, int maxLine, String fullText, TextPaint paint, String ellipseString, int paddingEnd) {
        // Empty or null text returns early without clearing mLines, so lines from the previous
        // call remain readable.
        if (TextUtils.isEmpty(fullText)) {
            return paddingEnd;
        }
        // Lines are rebuilt only when the text, paddingEnd, maxWidth or maxLine changes. A new
        // paint or ellipsis alone reuses the old result.
        if (!fullText.equals(mFullText) || paddingEnd != mPaddingEnd
                || maxWidth != mMaxWidth || maxLine != mMaxLine) {
            // A null paint falls back to a default TextPaint.
            if (null == paint) {
                mPaint = new TextPaint();
            } else {
                mPaint = paint;
            }
            mChZnWidth = mPaint.measureText("正");
            mMaxWidth = maxWidth;
            mLines.clear();
            mFullText = fullText;
            mMaxLine = maxLine;
            if (ellipseString != null) {
                mEllipseString = ellipseString;
            }
            mPaddingEnd = paddingEnd;
            int len = fullText.length();
            // A new zero-filled cache sized to the text, so widths from earlier text are never
            // reused.
            mCharWidth = new float[len];
            mCurrentPos = 0;
            mCurrentLineWidth = 0;
            makeLines(0, len, mFullText);
            return maxWidth;
        }
        return maxWidth;
    }

    public ArrayList<MeasuredLines> getAvailableLines() {
        return mLines;
    }

    public int getLineCount() {
        return mLines.size();
    }

    /**
     * Returns true when it stopped at mMaxLine lines and ran the ellipsis pass, and false when all
     * the text fit. In both cases the lines are left in mLines. The first line's budget is reduced
     * by paddingEnd in PREPEND_MODE, or in APPEND_MODE when only one line is allowed.
     */
    public boolean makeLines(int start, int end, CharSequence strBuff) {
        int maxWidth;
        if (mMode == PREPEND_MODE) {
            maxWidth = mMaxWidth - mPaddingEnd;
        } else {
            if (mMaxLine > 1) {
                maxWidth = mMaxWidth;
            } else {
                maxWidth = mMaxWidth - mPaddingEnd;
            }
        }
        mCurrentPos = start;
        float pendingLineWidth = 0;
        boolean endOfLine = false; // 记录是否到了行末
        while (mCurrentPos < end) {
            int tempPos = mCurrentPos;
            char ch = strBuff.charAt(mCurrentPos);

            // This fills mCharWidth[mCurrentPos], which the checks below read directly.
            getCharWidth(ch, end);

            if (ch == CHAR_NEW_LINE) {
                // The line ends after the newline, so the '\n' belongs to the line it closes and
                // the next line starts empty.
                tempPos++;
                endOfLine = true;
            } else {
                if ((mCurrentLineWidth + pendingLineWidth + mCharWidth[mCurrentPos]) > maxWidth) {
                    float pendingEndLeft = -1;
                    int lastPos = -1;
                    // Checks breaks before up to four positions, from the overflowing character
                    // back three more, but never at start. Example with a 100px budget: characters
                    // A(40) and B(50) are followed by a 20px '，'. The comma cannot start a line,
                    // so the scan steps back, and the break before B is allowed, giving line "A"
                    // with endLeft 60.
                    while ((tempPos > start) && (tempPos > (mCurrentPos - 4))) {
                        int result = canBreakHere(ch, tempPos);
                        if (result == LINE_BREAK_OK) {
                            endOfLine = true;
                            break;
                        }
                        if ((result == LINE_BREAK_SYMBOLS) && (lastPos == -1)) {
                            lastPos = tempPos;
                            pendingEndLeft = pendingLineWidth;
                        }
                        tempPos--;
                        ch = mFullText.charAt(tempPos);
                        // Stepping back subtracts the skipped character, so pendingLineWidth stays
                        // the width of start through tempPos - 1.
                        pendingLineWidth -= mCharWidth[tempPos] > 0 ? mCharWidth[tempPos] : 0;
                    }
                    // If no break was allowed, the first position rejected for punctuation is
                    // used. Otherwise the line breaks at the overflowing character itself.
                    if (!endOfLine) {
                        if (lastPos != -1) {
                            pendingLineWidth = pendingEndLeft;
                            tempPos = lastPos;
                        } else {
                            tempPos = mCurrentPos;
                        }
                    }
                    endOfLine = true;
                }
            }

            if (endOfLine) {
                if (tempPos > end) {
                    tempPos = end;
                }
                // endLeft is computed with this line's budget before maxWidth is changed for the
                // next line below.
                addNewLine(start, tempPos, (int) (maxWidth - pendingLineWidth));

                // 前缀模式只有首行扣除paddingEnd; 否则只有最后一行扣除paddingEnd
                if (mMode == PREPEND_MODE) {
                    maxWidth = mMaxWidth;
                } else {
                    if (mLines.size() == mMaxLine - 1) {
                        maxWidth = mMaxWidth - mPaddingEnd;
                    }
                }
                // Once the limit is reached, the rest of the text is dropped and the last line is
                // ellipsized.
                if (mLines.size() >= mMaxLine) {
                    fixEllipsePosition();
                    return true;
                }
                endOfLine = false;
                start = tempPos;
                pendingLineWidth = 0;
                // Characters from the break through the current one were already scanned, so their
                // widths seed the next line; in the example above, B plus the comma gives 70.
                for (int i = tempPos; i <= mCurrentPos; i++) {
                    pendingLineWidth += mCharWidth[i];
                }
                mCurrentLineWidth = 0;
            } else {
                pendingLineWidth += mCharWidth[mCurrentPos];
            }
            mCurrentPos++;
        }
        // Whatever remains becomes the final line without an ellipsis, because the whole text fit.
        mCurrentLineWidth += pendingLineWidth;
        addNewLine(start, end, (int) (maxWidth - mCurrentLineWidth));
        return false;
    }

    /**
     * One output line, covering indices mLineBegin up to (not including) mLineEnd of the full
     * text. It holds that line's text, ending with the ellipsis after fixEllipsePosition, and its
     * leftover width in pixels.
     */
    public static class MeasuredLines {
        public String mLineText;
        private int mLineBegin;
        private int mLineEnd;
        private int mEndLeft;   //行尾剩余长度

        public MeasuredLines(int begin, int end, String lineText, int leftWidth) {
            mLineBegin = begin;
            mLineEnd = end;
            mLineText = lineText;
            mEndLeft = leftWidth;
        }

        /**
         * Only an end index of 0 gives false. This can happen when fixEllipsePosition trims a
         * first line back to index 0.
         */
        public boolean isLineEnd() {
            return !(mLineEnd == 0);
        }
    }
}
