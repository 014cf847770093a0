/*
 * Hosts a single BuyFragment that fills the activity's content view.
 */
package com.talvirio.common.logic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 网页收银台的宿主：BuyFragment 从本页的 intent 读取 AUTH_URL、url、title、MERGE_SDK_VERSION
 */
public class BuyShellActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing BuyFragment, so adding one only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuyFragment()).commit();
        }
    }
}
