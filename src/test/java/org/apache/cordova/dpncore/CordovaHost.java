/*
 * Each instance holds one activity, one Cordova interface and one plug-in, and these live through
 * every action run on it. execute calls the plug-in and then pumps the main looper until the
 * callback fires. When the plug-in starts an activity for result, execute waits for Cordova's
 * worker threads and then sends back consentAnswer.
 */
package org.apache.cordova.dpncore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.apache.cordova.dpncore.vpn.VpnTunnelService;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Plays Cordova and Android for QuaneNix under Robolectric: creates the plug-in as Cordova's
 * PluginManager does, binds STARTTUNNEL to the real VpnTunnelService, and answers the VPN
 * consent screen as a user would.
 */
class CordovaHost {
    final Activity activity;
    final CordovaInterfaceImpl cordova;
    final QuaneNix plugin = new QuaneNix();
    // How the user answers the VPN consent screen.
    int consentAnswer = Activity.RESULT_OK;

    CordovaHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cordova = new CordovaInterfaceImpl(activity);
        Application application = activity.getApplication();
        Intent service = new Intent(application, VpnTunnelService.class);
        // Robolectric does not start services on bindService, so the service intent is mapped to a
        // created VpnTunnelService's binder. The intent has no action, so onBind returns the
        // tunnel stub and not the system binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(application, VpnTunnelService.class),
                Robolectric.buildService(VpnTunnelService.class).create().get().onBind(service));
        // The web view is null; the plug-in is only reached through execute and onDestroy.
        plugin.privateInitialize("QuaneNix", cordova, null, new CordovaPreferences());
    }

    /**
     * Runs one action as cordova.exec does and gives its answer, "OK message" or "ERROR message".
     */
    String execute(String action, JSONArray args) throws Exception {
        CompletableFuture<PluginResult> answer = new CompletableFuture<>();
        // Results go to the future and not to a web view. complete keeps only the first result, so
        // any later result is ignored.
        plugin.execute(action, args, new CallbackContext(action, null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answer.complete(result);
            }
        });
        ShadowActivity shadowActivity = shadowOf(activity);
        // If the plug-in does not answer within 10 seconds, the get below throws TimeoutException
        // and the call fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!answer.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent off the shadow's list means each consent screen is answered only
            // once.
            ShadowActivity.IntentForResult consent = shadowActivity.getNextStartedActivityForResult();
            if (consent != null) {
                // The plug-in keeps the request once the screen is started: let it finish first.
                while (((ThreadPoolExecutor) cordova.getThreadPool()).getActiveCount() > 0) {
                    Thread.sleep(1);
                }
                if (consentAnswer == Activity.RESULT_OK) {
                    // After a granted consent, VpnService.prepare gives null from then on, as it
                    // does on a device once the user has agreed.
                    ShadowVpnService.setPrepareResult(null);
                }
                cordova.onActivityResult(consent.requestCode, consentAnswer, null);
            }
            Thread.sleep(1);
        }
        // With a zero timeout, get returns at once or throws TimeoutException if the loop ended on
        // its deadline.
        PluginResult result = answer.get(0, TimeUnit.MILLISECONDS);
        // A bound service connects on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Any status but OK, NO_RESULT for example, reads as "ERROR ".
        String status = result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK " : "ERROR ";
        // Strings come back unquoted; other types go through getMessage, so a boolean true answers
        // "OK true".
        return status + (result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING
                ? result.getStrMessage() : result.getMessage());
    }
}
