/*
 * Shows selectable tags that wrap onto new lines, backed by parallel lists of data items and their
 * TextViews plus a list of listeners. setData rebuilds both lists by way of removeAllViews.
 * createTag builds each tag and its click handler, and setTagSelected is the only place in this
 * class that changes a tag's selection and colours. countSelected scans the tags on every check,
 * so the selection limit always compares against the current state.
 */
package com.callaren.da.customviews.chip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping cloud of selectable tags. setData shows one tag per item, labelled by the
 * DataTransform; the DataSelector picks the tags that start selected. A tap toggles a tag (up to
 * the selection limit) and tells every TagsSelectListener. getSelectedItems returns the selected
 * items in data order.
 */
public class HashtagView extends FlexboxLayout {

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    /**
     * Returning true asks for the item to start selected; the selection limit can still refuse it.
     */
    public interface DataSelector<T> {
        boolean select(T item);
    }

    /**
     * Called after each tap that changes a tag, with the data item, its TextView and the new
     * state. It is not called when setData preselects a tag.
     */
    public interface TagsSelectListener {
        void onItemSelected(Object item, View view, boolean selected);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#D81B60");
    private static final int UNSELECTED_COLOR = Color.parseColor("#EEEEEE");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#424242");

    /**
     * items and tags share indexes: tags.get(i) shows items.get(i).
     */
    private final List<Object> items = new ArrayList<>();
    private final List<TextView> tags = new ArrayList<>();
    private final List<TagsSelectListener> listeners = new ArrayList<>();
    /**
     * The default leaves selection unlimited; a value of 0 or less blocks every selection but
     * never deselection.
     */
    private int selectionLimit = Integer.MAX_VALUE;

    public HashtagView(Context context) {
        this(context, null);
    }

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public <T> void setData(List<T> list, DataTransform<T> transform) {
        setData(list, transform, null);
    }

    /**
     * Preselection follows list order: with a limit of 2 and three accepted items, the first two
     * start selected and the third does not. The limit must be set before this call to affect
     * preselection. A null list just clears the view; a null transform fails on the first item.
     */
    public <T> void setData(List<T> list, DataTransform<T> transform, DataSelector<T> selector) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (T item : list) {
            TextView tag = createTag(transform.prepare(item));
            items.add(item);
            tags.add(tag);
            addView(tag);
            if (selector != null && selector.select(item) && countSelected() < selectionLimit) {
                setTagSelected(tag, true);
            }
        }
    }

    @Override
    public void removeAllViews() {
        // Overridden so that any caller clearing the views also empties items and tags, which
        // keeps their indexes aligned.
        super.removeAllViews();
        items.clear();
        tags.clear();
    }

    public void addOnTagSelectListener(TagsSelectListener listener) {
        listeners.add(listener);
    }

    /**
     * Lowering the limit does not deselect tags already selected; it only blocks further
     * selections.
     */
    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        ArrayList<T> selected = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelected()) {
                selected.add((T) items.get(i));
            }
        }
        return selected;
    }

    private TextView createTag(CharSequence text) {
        final TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(12);
        int padV = dp(6);
        tag.setPadding(padH, padV, padH, padV);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        tag.setLayoutParams(params);
        // Starting unselected gives every tag its background and text colour even if it is never
        // tapped.
        setTagSelected(tag, false);
        tag.setOnClickListener(v -> {
            boolean select = !tag.isSelected();
            // Deselecting is always allowed. Selecting at the limit is refused silently, without
            // calling any listener.
            if (select && countSelected() >= selectionLimit) {
                return;
            }
            setTagSelected(tag, select);
            // The item is found by the tag's current index; this holds because items and tags are
            // only changed together.
            Object item = items.get(tags.indexOf(tag));
            for (TagsSelectListener listener : listeners) {
                listener.onItemSelected(item, tag, select);
            }
        });
        return tag;
    }

    private void setTagSelected(TextView tag, boolean selected) {
        tag.setSelected(selected);
        // A new rounded drawable is built each time because its colour is fixed when created.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        tag.setBackground(background);
        tag.setTextColor(selected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
    }

    private int countSelected() {
        int count = 0;
        for (TextView tag : tags) {
            if (tag.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private int dp(int value) {
        // Truncates: 12dp at density 2.75 gives 33px, while 6dp gives 16px rather than 16.5.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
