package com.zenbevio.csharp;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;

/**
 * Runs the job that Notification.openNotice schedules on API 26+: the job id is the notice tag and
 * its extras hold content and btnText. NoticeReceiver shows the notice and schedules its repeat.
 */
public class AlarmService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        Intent intent = new Intent(this, NoticeReceiver.class);
        intent.putExtra("tag", params.getJobId());
        intent.putExtra("content", extras.getString("content"));
        intent.putExtra("btnText", extras.getString("btnText"));
        new NoticeReceiver().onReceive(this, intent);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
