// Stand-in for the FlycoDialog library (com.flyco.dialog): a bottom sheet listing the given items
// above a 取消 row; tapping an item calls OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Builds its whole layout in onCreate from the options set before the first show, as a plain
 * Dialog held at the bottom of the window.
 */
public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private float widthScale = 0.95f;
    /**
     * Null until set, so the items appear without animation, whereas the library starts with a
     * slide-in item animation that layoutAnimation(null) turns off.
     */
    private LayoutAnimationController layoutAnimation;
    private boolean titleShow = true;
    private float dividerHeight = 0.8f;
    private float cornerRadius = 5;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private int itemPressColor = Color.parseColor("#ffcccccc");
    private OnOperItemClickL onOperItemClickL;

    /** animateView: the view the real library animates with the sheet; not used here. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    public ActionSheetDialog widthScale(float scale) { widthScale = scale; return this; }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) { layoutAnimation = animation; return this; }

    public ActionSheetDialog isTitleShow(boolean show) { titleShow = show; return this; }

    public ActionSheetDialog dividerHeight(float dp) { dividerHeight = dp; return this; }

    public ActionSheetDialog cornerRadius(float dp) { cornerRadius = dp; return this; }

    public ActionSheetDialog itemTextColor(int color) { itemTextColor = color; return this; }

    public ActionSheetDialog cancelText(int color) { cancelTextColor = color; return this; }

    public ActionSheetDialog itemPressColor(int color) { itemPressColor = color; return this; }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * dp);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(cornerRadius * dp);
        sheet.setBackground(bg);
        if (titleShow) {
            TextView title = new TextView(context);
            title.setText("提示");
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad);
            sheet.addView(title);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextColor(itemTextColor);
                item.setGravity(Gravity.CENTER);
                return item;
            }
        });
        list.setDivider(new ColorDrawable(Color.LTGRAY));
        list.setDividerHeight(Math.max(1, (int) (dividerHeight * dp)));
        list.setSelector(new ColorDrawable(itemPressColor));
        list.setLayoutAnimation(layoutAnimation);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null)
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(list);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelTextColor);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setBackground(bg.getConstantState().newDrawable());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(sheet);
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gap.topMargin = pad / 2;
        root.addView(cancel, gap);
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
