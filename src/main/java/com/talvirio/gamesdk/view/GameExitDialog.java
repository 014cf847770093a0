/*
 * Builds a code-only exit confirmation dialog with a title, a divider, a message and two
 * side-by-side buttons. Although the class extends Dialog, the constructor creates and shows a
 * separate AlertDialog, sizes its window from the screen and orientation, and sets the view tree
 * from createContentViews as its content. The setters and dismiss all act on that inner dialog's
 * views, so they only take effect after the constructor has built them. Touch listeners on the
 * buttons swap background colours for press feedback and leave click handling to listeners set by
 * the caller.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 退出游戏选择框，选择是与否
 */
@Deprecated
public class GameExitDialog extends Dialog {

    private TextView mTitle;

    private TextView mMessage;

    private Button btnSure;

    private Button btnCancel;

    /**
     * The dialog actually shown on screen; this Dialog itself is never shown here, and dismiss is
     * redirected to this instance.
     */
    private final AlertDialog mGameExitDialog;

    /**
     * Window and panel size in pixels, fixed once in the constructor from the orientation at that
     * moment.
     */
    private final int widthpx;

    private final int heightpx;

    /**
     * The context field is assigned first because the screen-size helpers and createContentViews
     * both read it.
     */
    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        Configuration mConfiguration = context.getResources().getConfiguration();
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Rounding by adding 0.5 before the int cast; for example, a 1920x1080 landscape
            // screen gives 960 by 540, while a 1080x1920 portrait screen gives 864 by 768.
            widthpx = (int) (getScreenWidthPx(this.context) * 0.5 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.5 + 0.5);
        } else {//竖屏
            widthpx = (int) (getScreenWidthPx(this.context) * 0.8 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.4 + 0.5);
        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // The AlertDialog is shown before its window attributes and content are set, and only then
        // are the size and the custom view applied.
        mGameExitDialog.show();
        Window window = mGameExitDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthpx;
            lp.height = heightpx;
            window.setAttributes(lp);
            // If the window is null, no content is built, so mTitle, mMessage and both buttons
            // stay null.
            window.setContentView(createContentViews(this.context));
        }
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public View createContentViews(Activity context) {
        RelativeLayout layoutView = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutView.setLayoutParams(paramsView);
        layoutView.setBackground(getFilletDrawable("#00000000"));


        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthpx, heightpx);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        layout.setBackground(getFilletDrawable("#FFFAFA"));

        mTitle = makeTitleView(context);


        // A one-pixel-high divider is placed below the view with id 489, which is the title set in
        // makeTitleView, so the title must share that id.
        RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mViewParams.topMargin = 20;
        mViewParams.addRule(RelativeLayout.BELOW, 489);
        View mView = new View(context);
        mView.setId(189);
        mView.setBackgroundColor(Color.GRAY);
        mView.setLayoutParams(mViewParams);

        // makeMessage assigns the field directly instead of returning a view; the message is
        // centred in the panel independently of the title and divider.
        makeMessage(context);
        LinearLayout linearlayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relatParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relatParams.bottomMargin = 30;
        relatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearlayout.setLayoutParams(relatParams);

        // Both buttons share these params, so each has weight 1 and a height of one fifth of
        // heightpx; for example, a heightpx of 768 gives 153 through integer division.
        LinearLayout.LayoutParams btnrelatParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightpx / 5);
        btnrelatParams.weight = 1;
        btnrelatParams.setMargins(30, 0, 30, 0);


        btnSure = makeBtnSure(context);
        btnSure.setLayoutParams(btnrelatParams);

        btnCancel = makeBtnCancel(context);
        btnCancel.setLayoutParams(btnrelatParams);

        linearlayout.addView(btnSure);
        linearlayout.addView(btnCancel);

        layout.addView(mTitle);
        layout.addView(mView);
        layout.addView(mMessage);
        layout.addView(linearlayout);


        layoutView.addView(layout);
        return layoutView;
    }

    private void makeMessage(Activity context) {
        RelativeLayout.LayoutParams mMessageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centring in the parent means a long message can overlap the title area or the button
        // row, since no rule ties it to them.
        mMessageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(context);
        mMessage.setText("亲爱的主人，您确定要退出嘛~");
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setLayoutParams(mMessageParams);
    }

    private TextView makeTitleView(Activity context) {
        RelativeLayout.LayoutParams mTitleparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mTitleparams.topMargin = 20;
        mTitle = new TextView(context);
        // Id 489 is the anchor for the divider's BELOW rule in createContentViews.
        mTitle.setId(489);
        mTitle.setText("退出游戏");
        mTitle.setTextSize(20);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(mTitleparams);
        return mTitle;
    }

    private Button makeBtnSure(Activity context) {
        btnSure = new Button(context);
        btnSure.setText("确认");
        btnSure.setTextSize(18);
        btnSure.setTextColor(Color.WHITE);
        btnSure.setPadding(0, 0, 0, 0);
        btnSure.setGravity(Gravity.CENTER);
        btnSure.setBackgroundColor(Color.parseColor("#6BABF7"));
        // Darkens the background on press and restores it on release; returning false lets the
        // normal click listener still fire.
        btnSure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#5E9AE2"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#6BABF7"));
                }
                return false;
            }
        });
        return btnSure;
    }

    private Button makeBtnCancel(Activity context) {
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setTextSize(18);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        btnCancel.setPadding(0, 0, 0, 0);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#B5B5B5"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
                return false;
            }
        });
        return btnCancel;
    }

    /**
     * Both null checks guard against a window that never received content; without them a listener
     * would be set on a button that does not exist.
     */
    public void setPositiveOnClickListener(View.OnClickListener sureOnClickListener) {
        if (mGameExitDialog != null && btnSure != null) {
            btnSure.setOnClickListener(sureOnClickListener);
        }
    }

    public void setNegativeOnClickListener(View.OnClickListener cancelOnClickListener) {
        if (mGameExitDialog != null && btnCancel != null) {
            btnCancel.setOnClickListener(cancelOnClickListener);
        }
    }

    @Override
    public void dismiss() {
        // The inner AlertDialog is dismissed without calling the superclass, because this Dialog
        // itself was never shown.
        if (mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }

    /**
     * px宽度
     *
     * @param context context
     * @return px宽度
     */
    public int getScreenWidthPx(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the default display's metrics in pixels for the activity's window manager;
        // getScreenHeightPx does the same for the height.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;     // 屏幕宽度（像素）
    }

    /**
     * px高度
     *
     * @param context context
     * @return px高度
     */
    public int getScreenHeightPx(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;   // 屏幕高度（像素）
    }

    /**
     * Both views come from createContentViews, so this works only after the constructor has built
     * the content.
     */
    public Dialog setText(String title, String msg) {
        mTitle.setText(title);
        mMessage.setText(msg);
        return this;
    }

    public Dialog setTextColor(int tColor, int mColor) {
        mTitle.setTextColor(tColor);
        mMessage.setTextColor(mColor);
        return this;
    }

    /**
     * Always uses the 10 px corner radius; the 100 px option in circular is not chosen from this
     * class.
     */
    private ShapeDrawable getFilletDrawable(String colors) {
        return circular(false, colors);
    }

    /**
     * isCircle chooses 100 px or 10 px outer corner radii. Each array has 8 values, an x/y pair for
     * each of the four corners.
     */
    private ShapeDrawable circular(boolean isCircle, String colors) {
        float[] outerRadian;
        if (isCircle) {
            outerRadian = new float[]{100f, 100f, 100f, 100f, 100f, 100f, 100f, 100f};
        } else {
            outerRadian = new float[]{10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f};
        }
        // No inner rectangle, so the whole rounded box is filled.
        RoundRectShape roundRectShape = new RoundRectShape(outerRadian, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        // The colour string must be in a format Color.parseColor accepts, such as "#00000000" with
        // alpha or "#FFFAFA"; any other string throws.
        drawable.getPaint().setColor(Color.parseColor(colors));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Declared last but final and assigned first in the constructor, before any method reads it.
     */
    private final Activity context;
}
