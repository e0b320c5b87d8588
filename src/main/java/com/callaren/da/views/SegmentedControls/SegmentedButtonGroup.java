/*
 * Tracks the SegmentedButton children in a list kept in step by onViewAdded and onViewRemoved,
 * along with a single selected index. Each button's click listener looks up its current index,
 * reports it, and then calls setPosition. setPosition restyles every button through updateButtons
 * and fires the position listener only when the index actually changes. Other children are laid
 * out normally but take no part in positions.
 */
package com.callaren.da.views.SegmentedControls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of SegmentedButton children with exactly one selected. The position is the
 * index among the SegmentedButton children. Tapping a button reports the click and, when the
 * position changes, the new position.
 */
public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#D81B60");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#424242");
    private static final int GROUP_COLOR = Color.parseColor("#EEEEEE");

    /**
     * Order follows the order in which buttons were added, so index i here is the position
     * reported to listeners.
     */
    private final List<SegmentedButton> buttons = new ArrayList<>();
    /**
     * Starts at 0, so the first button added shows as selected without any call to setPosition.
     */
    private int position;
    private boolean tappable = true;
    private OnPositionChangedListener onPositionChangedListener;
    private OnClickedButtonListener onClickedButtonListener;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A background given in XML is kept; the group gets its rounded default fill only when it
        // has none.
        if (getBackground() == null) {
            RoundHelper.makeRound(this, GROUP_COLOR, radius(), 0);
        }
    }

    private int radius() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedButton) {
            final SegmentedButton button = (SegmentedButton) child;
            buttons.add(button);
            button.setOnClickListener(v -> {
                if (!tappable) {
                    return;
                }
                // The index is looked up at click time rather than captured when the button is
                // added, so it reflects any buttons removed since then.
                int clicked = buttons.indexOf(button);
                if (onClickedButtonListener != null) {
                    onClickedButtonListener.onClickedButton(clicked);
                }
                // The click listener fires before setPosition, even when the tapped button is
                // already selected; in that case the position listener stays silent.
                setPosition(clicked);
            });
            // Restyling after each addition makes the new button match the current selection, and
            // selects it when its index equals position.
            updateButtons();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removal is by identity; a child that is not a SegmentedButton is simply not found in the
        // list.
        buttons.remove(child);
    }

    /**
     * false makes the buttons ignore taps; setPosition still works.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        tappable = clickable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Out-of-range values, including any call made while there are no buttons, are ignored
        // without notice.
        if (position < 0 || position >= buttons.size()) {
            return;
        }
        // The comparison happens before the assignment, so setting the current position again
        // still restyles but does not notify.
        boolean changed = position != this.position;
        this.position = position;
        updateButtons();
        if (changed && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        onClickedButtonListener = listener;
    }

    private void updateButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            boolean selected = i == position;
            button.setSelected(selected);
            button.setTextColor(selected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
            if (selected) {
                // The selected button gets the accent fill with the same 20 dp radius as the
                // group; the others lose their background, which lets the group's fill show
                // through.
                RoundHelper.makeRound(button, SELECTED_COLOR, radius(), 0);
            } else {
                BackgroundHelper.setBackground(button, null);
            }
        }
    }
}
