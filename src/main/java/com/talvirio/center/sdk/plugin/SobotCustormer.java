/*
 * Fetches customer-service settings for the user through UserCenterModel, parses them into a
 * SobotCustomerBean and stores the bean in DataCenter. The listener is notified in onHttpFinish
 * with the bean DataCenter holds at that moment, not with the freshly parsed value. A failed
 * request leaves the stored bean unchanged.
 */
package com.talvirio.center.sdk.plugin;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.ICustomerDataListener;
import com.talvirio.center.sdk.mvp.model.UserCenterModel;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SobotCustormer {

    public static void fetchSobotData( ICustomerDataListener listener){

        new UserCenterModel().onSobotCustomer(new HttpListener() {

            // Failures are ignored here; only onHttpFinish notifies the caller.
            @Override
            public void onHttpFailure(String code, String msg) {

            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                // A null listener is accepted, in which case the fetch only refreshes DataCenter.
                if(listener!=null){
                    listener.onpeSobot(DataCenter.getInstance().customerBean);
                }
            }
            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                SobotCustomerBean sobotCustomerBean = getSobot(object);
                if(sobotCustomerBean!=null){
                    DataCenter.getInstance().setSobotCustomerBean(sobotCustomerBean);
                }
            }
        });
    }

    /**
     * The bean is created before any parsing. A missing data object, or a null responseJson whose
     * exception is caught, still returns a bean left with its own defaults, so the caller's null
     * check passes in those cases.
     */
    public static SobotCustomerBean getSobot( JSONObject responseJson){
        SobotCustomerBean data = null;
        try {
            data = new SobotCustomerBean();
            JSONObject object = responseJson.optJSONObject("data");
            if(object!=null){
                // Only an isVip of exactly 1 sets the flag; any other value, or a missing key
                // (optInt gives 0), leaves it as the bean sets it.
                if(object.optInt("isVip")==1)
                    data.isVip = true;
                data.vipLevel = object.optString("vipLevel");
                data.totalMoney = object.optString("totalMoney");
                data.mobile = object.optString("mobile");

                JSONObject  sob = object.optJSONObject("sobotConfig");
                if(sob!=null){
                    data.sobotConfig.faqid = sob.optString("faqid");
                    data.sobotConfig.ext = sob.optString("ext");
                    data.sobotConfig.chooseAdminid = sob.optString("chooseAdminid");
                    data.sobotConfig.groupId = sob.optString("groupId");
                    data.sobotConfig.groupName = sob.optString("groupName");
                    data.sobotConfig.serviceMode = sob.optString("serviceMode");
                    // isQueueFirst follows the same rule: only 1 sets is_Queue_First to true.
                    if(sob.optInt("isQueueFirst")==1)
                        data.sobotConfig.is_Queue_First = true;
                    data.sobotConfig.robotAlias = sob.optString("robotAlias");
                    data.sobotConfig.robotCode = sob.optString("robotCode");
                    data.sobotConfig.routeGroupIds = sob.optString("routeGroupIds");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
