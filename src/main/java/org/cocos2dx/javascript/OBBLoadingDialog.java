/*
 * Full-screen, transparent, undimmed dialog that shows a layout with an image spinning
 * continuously. onCreate sets up the window and content, looks up the image view, and builds the
 * rotation. onStart then starts that rotation each time the dialog becomes visible. The back key
 * can dismiss the dialog, but touches outside it cannot.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zanbu.wyym.R;

public class OBBLoadingDialog extends Dialog {
    /**
     * Built once in onCreate and reused on every onStart, so repeated showings restart the same
     * animation object.
     */
    private AnimationSet animationSet;
    private ImageView iv_ing;

    public OBBLoadingDialog(Context context) {
        super(context);
    }

    public OBBLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OBBLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Creates a rotation from 0 to 359 degrees around the view's own centre (pivot 0.5 on both
     * axes), lasting 3000 ms per turn and repeating indefinitely. The set's linear interpolator
     * keeps the speed constant, so there is no easing at the start or end of each turn.
     */
    private void loadIng() {
        animationSet = new AnimationSet(true);
        Animation rotateAnimation = new RotateAnimation(0.0F, 359.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(3000L);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay above
        // the content call.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.0F);
        setContentView(R.layout.dialog_loading_splash);
        // Back-key cancel is allowed while outside touches are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // The view is looked up after setContentView; before that, findViewById would return null.
        iv_ing = findViewById(R.id.iv_ing);
        loadIng();
    }

    @Override
    protected void onStart() {
        // This depends on onCreate having already set iv_ing and animationSet, which Dialog
        // guarantees by calling onCreate before the first onStart.
        super.onStart();
        //启动图片旋转
        iv_ing.startAnimation(animationSet);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
