// Stand-in for the maker's analytics service com.fastwork.report.ReportHelp (not served):
// events are only written to the log.
package com.fastwork.report;

import android.content.Context;

import com.fastwork.common.commonUtils.logUtils.Logs;

public class ReportHelp {

    public static void onEvent(Context context, String eventId) {
        Logs.d("ReportHelp", "onEvent " + eventId);
    }
}
