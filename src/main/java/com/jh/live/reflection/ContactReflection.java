package com.jh.live.reflection;

import android.content.Context;
import android.content.Intent;

/**
 * Reaches the customer service component, which the app does not link: its list of service
 * contacts is opened by name, and nothing happens without the component.
 */
public class ContactReflection {
    private static final String SERVICE_LIST = "com.jh.customerservice.activity.ServiceListActivity";

    public static void startServiceList(Context context, String appId, Object extra) {
        try {
            context.startActivity(new Intent(context, Class.forName(SERVICE_LIST)).putExtra("appId", appId));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
