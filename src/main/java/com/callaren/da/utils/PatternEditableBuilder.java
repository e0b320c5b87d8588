/*
 * Chained addPattern calls collect regex patterns, each with a colour and an optional tap
 * callback, and into or intoBold then rewrites a TextView's text once. apply copies the view's
 * current text into a SpannableStringBuilder and runs each pattern over it in the order added. On
 * every match it lays a colour span, an optional bold span and an optional click span over the
 * matched range. Because spans never change the characters, match offsets stay valid for the
 * builder, so the text must already be on the view when into is called.
 */
package com.callaren.da.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours every match of the added patterns in a TextView's current text; a pattern added with a
 * listener also makes its matches tappable.
 */
public class PatternEditableBuilder {

    public interface SpannableClickedListener {
        void onSpanClicked(String text);
    }

    private static class SpannablePatternItem {
        final Pattern pattern;
        final int color;
        final SpannableClickedListener listener;

        SpannablePatternItem(Pattern pattern, int color, SpannableClickedListener listener) {
            this.pattern = pattern;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Kept in insertion order; when matches of two patterns overlap, the spans of both stay on the
     * overlapping range.
     */
    private final List<SpannablePatternItem> patterns = new ArrayList<>();

    public PatternEditableBuilder addPattern(Pattern pattern, int color) {
        return addPattern(pattern, color, null);
    }

    public PatternEditableBuilder addPattern(Pattern pattern, int color, SpannableClickedListener listener) {
        patterns.add(new SpannablePatternItem(pattern, color, listener));
        return this;
    }

    public void into(TextView textView) {
        apply(textView, false);
    }

    /**
     * Same as into, with the matches also set in bold.
     */
    public void intoBold(TextView textView) {
        apply(textView, true);
    }

    private void apply(TextView textView, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        boolean clickable = false;
        for (final SpannablePatternItem item : patterns) {
            // Matching runs on the builder's plain string, so spans laid by earlier patterns never
            // affect what later patterns find, and start and end index the builder directly.
            Matcher matcher = item.pattern.matcher(builder.toString());
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                builder.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.listener != null) {
                    // The matched substring is captured here, so the callback later reports
                    // exactly the text that was matched, whatever the view holds by then.
                    final String text = matcher.group();
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            item.listener.onSpanClicked(text);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Replaces the default link colour with the pattern's own colour and
                            // drops the underline, so a tappable match looks like a plain coloured
                            // one.
                            ds.setColor(item.color);
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    clickable = true;
                }
            }
        }
        // LinkMovementMethod routes touches to ClickableSpans; it is set only when some span is
        // tappable, so text that is only coloured keeps the view's current movement method.
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(builder);
    }
}
