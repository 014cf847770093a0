// Stand-in for the zxing-simplify QR scanner screen
// (com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity): there is no camera, so it is
// a plain activity; its caller only starts it and reads no result.
package com.github.shenyuanqing.zxingsimplify.zxing.Activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
