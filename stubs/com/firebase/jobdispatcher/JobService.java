// Stand-in for Firebase JobDispatcher's JobService (not served by any registry). Since nothing
// schedules jobs, nothing calls onStartJob; binding to it gives no binder.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
