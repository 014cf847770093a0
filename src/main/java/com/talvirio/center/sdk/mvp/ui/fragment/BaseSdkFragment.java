/*
 * Base DialogFragment that resolves views by resource name through a ResourceID and offers helpers
 * to finish the host activity, clear the SDK's tracked activities and send tracking events.
 * getView needs both baseView, set by a subclass, and resourceID, set through setResourceID.
 */
package com.talvirio.center.sdk.mvp.ui.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.ResourceID;
import com.talvirio.common.utils.StringUtil;

public abstract class BaseSdkFragment extends DialogFragment {
    protected ResourceID resourceID;
    protected View baseView;

    protected abstract String getRootLayoutViewId();

    public void finish(){
        // getActivity() returns null once detached, which would throw here.
        getActivity().finish();
    }

    protected void closeAllActivity() {
        SdkActivityManager.getInstance().deleteAllActivity();
    }

    public void logEvent(String type) {
        UploadTrackSdk.logEvent(getActivity(), type);
    }

    public void logFirstEvent(String type) {
        UploadTrackSdk.logFirstEvent(getActivity(), type);
    }

    /**
     * The cast is unchecked, so a mismatched type fails only at the caller's assignment.
     */
    protected <T extends View> T getView(String id) {
        return (T) baseView.findViewById(resourceID.id(id));
    }

    @Override
    public void onStart() {
        super.onStart();

        if (StringUtil.isStringEmpty(getRootLayoutViewId())) {

        } else {

        }

    }

    public void setResourceID(ResourceID resourceID) {
        this.resourceID = resourceID;
    }
}
