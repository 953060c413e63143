/*
 * Drives EgameSquareService through Robolectric and inspects EgamePayProtocol's static log of
 * calls, each with a method name and an argument map. The first test runs the whole lifecycle with
 * two jobs and checks both the return values and the recorded order and arguments. The second test
 * makes the core fail to start.
 */
package cn.egame.terminal.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;

import cn.egame.terminal.sdk.jni.EgamePayProtocol;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;

/** J18: the job service forwards its lifecycle to the pay core and takes only its own jobs. */
@RunWith(RobolectricTestRunner.class)
public class EgameSquareServiceTest {
    /**
     * calls and coreStarts are static, so each test starts from an empty log with a core that is
     * able to start.
     */
    @Before
    public void reset() {
        EgamePayProtocol.calls.clear();
        EgamePayProtocol.coreStarts = true;
    }

    @Test
    public void lifecycleReachesCoreAndOwnJobRuns() {
        ServiceController<EgameSquareService> controller =
                Robolectric.buildService(EgameSquareService.class, new Intent("go")).create();
        EgameSquareService service = controller.get();
        // Flags 1 and startId 5 are checked again below, in the recorded onStartCommand arguments.
        assertEquals(JobService.START_STICKY, service.onStartCommand(new Intent("go"), 1, 5));
        // A job whose job_key is "other" is refused and, as the list below shows, never reaches
        // the core.
        assertFalse(service.onStartJob(job("other")));
        JobParameters own = job("job_value");
        assertTrue(service.onStartJob(own));
        // The accepted job is finished inside onStartJob, which the shadow records.
        assertTrue(((ShadowJobService) shadowOf(service)).getIsJobFinished());
        assertFalse(service.onStopJob(own));
        controller.destroy();

        List<String> methods = new ArrayList<>();
        for (EgamePayProtocol.Call c : EgamePayProtocol.calls) {
            methods.add(c.method);
            if (!c.method.equals("initCore")) {
                assertSame(service, c.args.get("service"));
            }
        }
        // Only one onStartJob appears, the accepted one, and every entry after initCore carries
        // the service itself.
        assertEquals("[initCore, onCreate, onStartCommand, onStartJob, onStopJob, onDestroy]", methods.toString());
        // Index 2 is onStartCommand and index 3 is onStartJob, following the order just checked.
        EgamePayProtocol.Call start = EgamePayProtocol.calls.get(2);
        assertEquals("go", ((Intent) start.args.get("intent")).getAction());
        assertEquals(1, start.args.get("flags"));
        assertEquals(5, start.args.get("startId"));
        assertSame(own, EgamePayProtocol.calls.get(3).args.get("jobparams"));
    }

    @Test
    public void coreThatCannotStartStopsService() {
        EgamePayProtocol.coreStarts = false;
        // With coreStarts false the service stops itself during create, and exactly one call is
        // recorded.
        EgameSquareService service = Robolectric.buildService(EgameSquareService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, EgamePayProtocol.calls.size());
    }

    /**
     * Builds JobParameters through its hidden constructor with only the job_key extra set; the
     * argument types must match the constructor the runtime declares, or callConstructor fails.
     */
    static JobParameters job(String key) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("job_key", key);
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null),
                ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(PersistableBundle.class, extras),
                ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, null),
                ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(android.net.Uri[].class, null),
                ReflectionHelpers.ClassParameter.from(String[].class, null),
                ReflectionHelpers.ClassParameter.from(android.net.Network.class, null));
    }
}
