// Stand-in for the zxing-simplify QR scanner screen
// (com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity): there is no camera, so its
// plain screen has a field (android:id/edit) for the text the person holds in front of it and a scan
// button (android:id/button1) that returns that text as the result (extra "result"); back returns nothing.
package com.github.shenyuanqing.zxingsimplify.zxing.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("二维码内容");
        Button scan = new Button(this);
        scan.setId(android.R.id.button1);
        scan.setText("扫描");
        scan.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", code.getText().toString()));
            finish();
        });
        layout.addView(code);
        layout.addView(scan);
        setContentView(layout);
    }
}
