/*
 * Shows a splash screen that gates entry to AppActivity behind a privacy flag and runtime storage
 * permissions. onCreate registers the instance in a static field, starts SDKHelper and TomatoGame,
 * then calls startCheck; once _isAgreePrivacy is true, startCheck or agreePrivacyGotoGame runs
 * checkPermission. checkPermission either starts the game directly or requests permissions, and
 * the answer comes back through onRequestPermissionsResult, which starts the game or shows a
 * dialog that ends the process. startToGame waits one second, opens AppActivity and finishes this
 * activity.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.zanbu.wyym.R;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    // 延时（毫秒）
    private final int SPLASH_DISPLAY_LENGHT = 1000;
    /**
     * Only compared in onRequestPermissionsResult; none of the requests in this class uses it.
     */
    private static final int REQUEST_PERMISSION_CODE_33 = 2;
    /**
     * READ, EXTERNAL and WRITE codes all equal 1, so a result with code 1 matches the READ check
     * whichever request sent it.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Requested on API 33 and above; onRequestPermissionsResult inspects only the first entry's
     * result.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO"
    };
    /**
     * Set in onCreate before any SDK call, so getDefault returns this instance during that setup;
     * null until then.
     */
    private static SplashActivity splashActivity = null;
    /**
     * Public and false by default; startCheck, agreePrivacyGotoGame and onRequestPermissionsResult
     * each return early until it is true.
     */
    public boolean _isAgreePrivacy = false;

    public static SplashActivity getDefault() {
        return splashActivity;
    }

    /**
     * 权限不允许
     */
    private void AskForPermission() {
        // Both buttons end the process with System.exit(0), so this dialog never leads into the
        // game.
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle("游戏需要读写手机存储！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                System.exit(0);
            }
        });
        //点击设置进入权限界面
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //通过intent进入权限界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Targets this app's own details page in system Settings, where storage access can
                // be granted by hand.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        });
        builder.create().show();
    }

    private void checkPermission(){
        // API 33+ checks the three media permissions; older versions check only
        // WRITE_EXTERNAL_STORAGE, though they request four.
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(this, "请开通手机读写权限，否则无法进入游戏！", Toast.LENGTH_SHORT).show();
                // The answer arrives in onRequestPermissionsResult with code 1, taking its API 33+
                // branch.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_READ_EXTERNAL_STORAGE);
            }else{
                startToGame();
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ) {
            // The rationale check is true only after an earlier denial, so the toast explains why
            // the prompt is shown again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通手机读写权限，否则无法进入游戏！", Toast.LENGTH_SHORT).show();
            }
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }else{
            LogUtils.e("JNI_GameSdk", "checkPermission: 已經授权！");
            startToGame();
        }
    }

    private void onIntent(Intent intent) {
        String action = intent.getAction();
        Uri appLinkData = intent.getData();

        // Only logs the deep-link path; nothing about the link is stored or passed on to the game.
        if (Intent.ACTION_VIEW.equals(action) && appLinkData != null) {
            String recipeId = appLinkData.getLastPathSegment();
            Log.e("dalmetro", "handleIntent recipeId: " + recipeId);
            Log.e("dalmetro", "handleIntent appLinkData: " + appLinkData);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the SDK calls below, which may reach this activity through getDefault.
        splashActivity = this;
        TomatoGame.getInstance().onCreate(savedInstanceState);

        SDKHelper.initSDK(this);

        setContentView(R.layout.splash);
        // Runs before launchActivityOnCreate, so with privacy already agreed and permissions
        // granted, the one-second start timer is posted first.
        startCheck();
        TomatoGame.getInstance().launchActivityOnCreate(this);

        TomatoGame.getInstance().launchSplashListener(this, new SplashActivityListener() {
            @Override
            public void onSuccess() {
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntent(intent);
        TomatoGame.getInstance().launchActivityOnNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before agreement are dropped, so the game is not started from here.
        if(!_isAgreePrivacy){
            Log.i("com.zanbu.wyym","=============onRequestPermissionsResult======请先同意隐私协议==============");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                // Below API 23 this branch does nothing, so no game start happens here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // PERMISSION_GRANTED is 0 and DENIED is -1, so the sum is 0 only when all
                    // three are granted; two granted and one denied gives -1 and opens
                    // AskForPermission.
                    permissionCheck += ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionCheck += ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        AskForPermission();
                    } else {
                        startToGame();
                    }
                }
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                // An empty array, as on a cancelled prompt, counts as a denial; the activity then
                // stays on the splash screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
                    startToGame();
                } else {
                    Toast.makeText(this, "授权被拒绝！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_PERMISSION_CODE_33) {
                // Starts the game without reading grantResults.
                Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
                startToGame();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TomatoGame.getInstance().launchActivityOnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void startToGame(){
        // A no-argument Handler posts to the calling thread's looper; the permission and lifecycle
        // callbacks that reach here run on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, AppActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back in AppActivity does
                // not return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    public void startCheck() {
        // A non-root instance finishes at once, so only the task's root instance goes on to the
        // privacy and permission checks.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        onIntent(getIntent());
        if(!_isAgreePrivacy){
            Log.i("com.zanbu.wyym","==========agreePrivacyGotoGame=========请先同意隐私协议==============");
            return;
        }else{
            checkPermission();
        }
    }

    /**
     * Lets code outside this class retry the permission check after setting _isAgreePrivacy; with
     * the flag still false it only logs.
     */
    public void agreePrivacyGotoGame() {
        if(!_isAgreePrivacy){
            Log.i("com.zanbu.wyym","==========agreePrivacyGotoGame=========请先同意隐私协议==============");
            return;
        }
        checkPermission();
    }


}
