package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pay password box: a row of cells, one dot per digit entered. The digits live in a hidden
 * EditText that the dialog's own number pad writes to; syncText shows them and, once every cell
 * is filled, hands the password to the finish listener.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnPayPwdFinishListener {
        void onPayPwdFinish(String password);
    }

    private EditText editText;
    private LinearLayout cellRow;
    private TextView[] cells = new TextView[0];
    private int pwdLength;
    private OnPayPwdFinishListener finishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setCursorVisible(false);
        editText.setVisibility(View.INVISIBLE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cellRow = new LinearLayout(context);
        cellRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(cellRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the cells: background drawable of the box, number of digits, width of the lines
     * between cells (dp), colour of those lines and of the dots (resource ids), and dot size (sp).
     */
    public void initStyle(int backgroundRes, int pwdLength, float splitLineWidth, int splitLineColorRes,
                          int pwdColorRes, int pwdTextSize) {
        this.pwdLength = pwdLength;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        cellRow.removeAllViews();
        cellRow.setBackgroundResource(backgroundRes);
        cells = new TextView[pwdLength];
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(getResources().getColor(splitLineColorRes));
                cellRow.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(getResources().getColor(pwdColorRes));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
            cellRow.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
        syncText();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextFinishListener(OnPayPwdFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Shows a dot per digit; a full password goes to the finish listener.
     */
    public void syncText() {
        String text = editText.getText().toString();
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(i < text.length() ? "\u25CF" : "");
        }
        if (pwdLength > 0 && text.length() == pwdLength && finishListener != null) {
            finishListener.onPayPwdFinish(text);
        }
    }

    public void clearText() {
        editText.setText("");
        syncText();
    }
}
