/*
 * Starts TalkingData game analytics and Bugly crash reporting once the base game application has
 * set itself up, passing the package name as TalkingData's third argument.
 */
package com.garvadex;

import com.szqsxiaomi.GameApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;

public class BaseApplication extends GameApplication{
    @Override
    public void onCreate() {
        super.onCreate();

		//集成“TalkingData”
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID",getPackageName());

        //集成"Bugly"
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }
}
