/*
 * Launcher activity whose only job is to start two background services when it is created: first
 * the device-setting service with an explicit action string, then the plan service with a plain
 * intent.
 */
package com.melrovo.devsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrovo.devsetting.service.DevSetService;
import com.melrovo.devsetting.service.PlanService;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService();
    }

    private void startService() {
        Intent intent = new Intent(this, DevSetService.class);
        intent.setAction("com.infosys.devsetting.DEV_SERVICE");
        startService(intent);

        Intent intent2 = new Intent(this, PlanService.class);
        startService(intent2);
    }
}
