/*
 * Shows a six-digit numeric entry as a row of equal boxes with an invisible EditText stacked over
 * them. Taps and the keyboard go to the EditText while the boxes show how many digits are entered.
 * The text watcher redraws the boxes from the text length on every change. It tells the listener
 * about deletions and about reaching six digits, and lastLength lets it tell a deletion from an
 * addition.
 */
package cn.zaldarix.createshare.cusView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a numeric pay password. Typing goes into a transparent EditText laid over the
 * boxes; each box shows a dot for a typed digit.
 */
public class VerificationCodeView extends FrameLayout {
    private static final int COUNT = 6;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    /**
     * Text length after the previous change; it starts at 0 and is updated even when no listener
     * is set.
     */
    private int lastLength;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The boxes and the overlaying EditText share this 44dp height, so the input area covers
        // the whole row.
        int boxHeight = (int) (44 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#434343"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.parseColor("#c1c1c1"));
            box.setBackground(border);
            // Width 0 with weight 1 splits the row evenly, and each box after the first gets a 6dp
            // gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxHeight, 1);
            if (i > 0) {
                lp.leftMargin = (int) (6 * density);
            }
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it is drawn on top and receives the touches; transparent text
        // and background hide its content.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at COUNT characters, so the length never exceeds the number of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                for (int i = 0; i < COUNT; i++) {
                    // Boxes before the text length show a dot and the rest are blank; with 4
                    // digits, boxes 0 to 3 are filled.
                    boxes[i].setText(i < length ? "●" : "");
                }
                // Any shrink calls deleteContent. Otherwise inputComplete fires whenever the
                // length is 6, for example when typing the sixth digit (5 to 6); a same-length
                // replacement at 6 fires it again.
                boolean deleted = length < lastLength;
                lastLength = length;
                if (inputCompleteListener != null) {
                    if (deleted) {
                        inputCompleteListener.deleteContent();
                    } else if (length == COUNT) {
                        inputCompleteListener.inputComplete();
                    }
                }
            }
        });
        editText.setPadding(0, 0, 0, 0);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
