/*
 * Chooses a reporting call from the task id: "report" sends the daily-active report and the
 * monitor info, "error" sends an error report with an empty message, and "offline" sends an
 * offline report. Any other id does nothing. perform catches its own exceptions, so
 * BaseTask.execute marks the task SUCCEEDED even when a report call throws.
 */
package com.my.adpoymer.service;

import android.content.Context;

import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.monitor.MonitorReport;

public class ConcreteTask extends BaseTask {
    private Context mContext;

    public ConcreteTask(String id, Context context) {
        super(id);
        this.mContext = context;
    }

    @Override
    protected void perform() {
        try {
            if (getId().equals("report")) {
                AdNetInterfaceManager.getInstance(mContext).dauReport(mContext);
                MonitorReport.reportMonitorInfoForm(mContext);
            }else if (getId().equals("error")) {
                AdNetInterfaceManager.getInstance(mContext).reportErrorMessage(mContext, "");
            }else if (getId().equals("offline")) {
                AdNetInterfaceManager.getInstance(mContext).reportOffline(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
