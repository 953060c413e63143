/*
 * Runs as a scheduled job service that passes each lifecycle event to EgamePayProtocol as a named
 * call with an argument map. Every map includes the service itself under "service". Creation needs
 * a non-null result from initCore, or the process is killed. Jobs are forwarded only when their
 * extras carry the expected key value, and each forwarded job is marked finished at once.
 */
package cn.egame.terminal.sdk;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.sdk.jni.EgamePayProtocol;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EgameSquareService extends JobService {

    @Override
    public void onCreate() {
        Log.v("lazy","---onCreate---");
        // A null result from initCore counts as failure. The service stops itself and kills its
        // own process, so no later callback runs without the core.
        if (EgamePayProtocol.initCore(this) == null) {
            Log.e("ECS", "ecs init failed.");
            stopSelf();
            Process.killProcess(Process.myPid());
            return;
        }
        HashMap<String, Object> args = new HashMap<>();
        args.put("service", this);
        EgamePayProtocol.callSqu("onCreate", args);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("lazy","---onStartCommand---"+intent);
        HashMap<String, Object> args = new HashMap<>();
        args.put("service", this);
        args.put("intent", intent);
        args.put("flags", flags);
        args.put("startId", startId);
        // Unlike the other callbacks, this one goes through callCore. A non-null result becomes
        // the start mode, and null falls back to the framework default.
        Object o = EgamePayProtocol.callCore("onStartCommand", args);
        if (o != null) {
            return (Integer) o;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.v("lazy","---onStartJob--- jobID : "+params.getJobId());
        String jobKey = params.getExtras().getString("job_key");
        Log.v("lazy","---onStartJob--- job_key : "+jobKey);

        // Only jobs whose extras hold job_key equal to "job_value" are handled. Returning false
        // tells the scheduler no work is pending, so a job without that key is dropped here.
        if (TextUtils.isEmpty(jobKey) || ! jobKey.equals("job_value")){
            return false;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("service", this);
        args.put("jobparams", params);
        EgamePayProtocol.callSqu("onStartJob", args);
        // The job is treated as done once callSqu returns, so jobFinished is called with no
        // reschedule before returning true.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.v("lazy","---onStopJob---");
        HashMap<String, Object> args = new HashMap<>();
        args.put("service", this);
        EgamePayProtocol.callSqu("onStopJob", args);
        // False asks the scheduler not to reschedule the stopped job.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.v("lazy","---onDestroy---");
        HashMap<String, Object> args = new HashMap<>();
        args.put("service", this);
        EgamePayProtocol.callSqu("onDestroy", args);
    }
}
