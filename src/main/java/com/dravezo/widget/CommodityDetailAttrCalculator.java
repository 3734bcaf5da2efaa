/*
 * A horizontal quantity control. The minus and plus buttons step num by one through setNum, which
 * clamps the value and redraws. setStock re-clamps the current num, and updateView disables
 * whichever button would step out of range.
 */
package com.dravezo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravezo.R;

/**
 * 数量选择器：减号、数量、加号。The quantity stays within 1..stock while there is stock, and is 0
 * when stock is 0. Setting the stock pulls the quantity back into that range, so after
 * setStock(n > 0) the quantity is at least 1.
 */
public class CommodityDetailAttrCalculator extends LinearLayout {

    /**
     * Both fields start at 0, so a new control shows 0 with both buttons disabled until setStock
     * is called.
     */
    private int num;
    private int stock;

    private TextView tv_calculator_minus;
    private TextView tv_calculator_num;
    private TextView tv_calculator_plus;

    public CommodityDetailAttrCalculator(Context context) {
        this(context, null);
    }

    public CommodityDetailAttrCalculator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_commodity_detail_attr_calculator, this, true);
        tv_calculator_minus = findViewById(R.id.tv_calculator_minus);
        tv_calculator_num = findViewById(R.id.tv_calculator_num);
        tv_calculator_plus = findViewById(R.id.tv_calculator_plus);

        tv_calculator_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num - 1);
            }
        });
        tv_calculator_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num + 1);
            }
        });
        updateView();
    }

    public int getNum() {
        return num;
    }

    /**
     * Values outside 1..stock (0 when stock is 0) are clamped to the nearest bound.
     */
    public void setNum(int num) {
        // With stock 5, setNum(9) gives 5 and setNum(-2) gives 1; with stock 0 both give 0, since
        // the lower bound drops to 0.
        this.num = Math.max(getMinNum(), Math.min(num, stock));
        updateView();
    }

    public int getStock() {
        return stock;
    }

    /**
     * A negative stock counts as 0.
     */
    public void setStock(int stock) {
        this.stock = Math.max(0, stock);
        // Re-clamps the current num: stock 0 to 3 turns num 0 into 1, and stock 10 to 4 turns num
        // 7 into 4.
        setNum(num);
    }

    private int getMinNum() {
        return stock > 0 ? 1 : 0;
    }

    private void updateView() {
        tv_calculator_num.setText(String.valueOf(num));
        // A disabled button is also faded to 0.4 alpha; at stock 0, num sits on both bounds, so
        // both buttons are off.
        boolean canMinus = num > getMinNum();
        boolean canPlus = num < stock;
        tv_calculator_minus.setEnabled(canMinus);
        tv_calculator_minus.setAlpha(canMinus ? 1f : 0.4f);
        tv_calculator_plus.setEnabled(canPlus);
        tv_calculator_plus.setAlpha(canPlus ? 1f : 0.4f);
    }
}
