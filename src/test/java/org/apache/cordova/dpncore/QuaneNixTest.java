/*
 * Each test drives the plug-in through CordovaHost and compares the answer string, "OK ..." or
 * "ERROR ...". ShadowVpnService.setPrepareResult(null) stands for VPN permission already held.
 * Without it, VpnService.prepare gives an intent, so CHECKTUNNEL shows the consent screen and
 * establish() gives no interface. networkTypeNamesTheActiveTransport calls the static
 * getNetworkType directly and does not go through execute.
 */
package org.apache.cordova.dpncore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.VpnService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class QuaneNixTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity and plug-in.
     */
    private final CordovaHost host = new CordovaHost();

    @After
    public void closeTunnel() {
        // isBind is static: no test leaves the tunnel bound.
        host.plugin.onDestroy();
    }

    /**
     * The varargs become one JSON array, so execute("REBOOT") sends [] and execute("X", "a", "b")
     * sends ["a","b"].
     */
    private String execute(String action, Object... args) throws Exception {
        return host.execute(action, new JSONArray(args));
    }

    @Test
    public void checkTunnelAnswersAtOnceWhenPermissionIsHeld() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        assertEquals("OK prepareVpnSuccess", execute("CHECKTUNNEL"));
        // No consent screen was started, because prepare already gave null.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void checkTunnelAnswersWhatTheUserChoseOnTheConsentScreen() throws Exception {
        // Permission is not held yet, so the consent screen appears and the host answers
        // RESULT_OK.
        assertEquals("OK prepareVpnSuccess", execute("CHECKTUNNEL"));
        // Only the consent screen grants the permission.
        assertNull(VpnService.prepare(host.activity));

        // A non-null prepare result takes the permission away again, so this CHECKTUNNEL shows the
        // screen once more and the user cancels.
        ShadowVpnService.setPrepareResult(new Intent());
        host.consentAnswer = Activity.RESULT_CANCELED;
        assertEquals("ERROR prepareVpnError", execute("CHECKTUNNEL"));
    }

    @Test
    public void tunnelStartsAndCloses() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        assertEquals("OK startTunnelSuccess", execute("STARTTUNNEL"));
        assertEquals("OK true", execute("DPNSTATUS"));
        assertEquals("OK closeTunnelSuccess", execute("CLOSETUNNEL"));
        assertEquals("OK false", execute("DPNSTATUS"));
    }

    @Test
    public void tunnelDoesNotStartWithoutVpnPermission() throws Exception {
        // With no permission, establish() gives null and startTunnel throws. The answer is still
        // OK, and only DPNSTATUS shows the tunnel did not come up.
        assertEquals("OK startTunnelSuccess", execute("STARTTUNNEL"));
        assertEquals("OK false", execute("DPNSTATUS"));
        // The failed start releases its binding.
        assertEquals(1, shadowOf(host.activity.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void destroyClosesAStartedTunnel() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        execute("STARTTUNNEL");
        // onDestroy is called while the tunnel is up. Closing it leaves one unbound connection,
        // the same count as a failed start.
        host.plugin.onDestroy();
        assertEquals("OK false", execute("DPNSTATUS"));
        assertEquals(1, shadowOf(host.activity.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void networkCheckAnswersTrue() throws Exception {
        assertEquals("OK true", execute("CHECKNETWORK"));
    }

    @Test
    public void installedPackagesListsLauncherActivities() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The expected JSON keeps the order in which the two entries are added.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(launcher, launcherActivity("com.example.mail", "Mail", 10101));
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(launcher, launcherActivity("com.example.maps", "Maps", 10102));
        assertEquals("OK [{\"name\":\"com.example.mail\",\"label\":\"Mail\",\"uid\":10101},"
                + "{\"name\":\"com.example.maps\",\"label\":\"Maps\",\"uid\":10102}]", execute("GET_INSTALLED_PACKAGES"));
    }

    /**
     * loadLabel returns nonLocalizedLabel directly when it is set, so no resources are needed for
     * the label.
     */
    private static ResolveInfo launcherActivity(String packageName, String label, int uid) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo.uid = uid;
        return info;
    }

    @Test
    public void sslBypassStatusIsTheLastSet() throws Exception {
        assertEquals("OK success", execute("ENABLE_SSL_BYPASS"));
        assertEquals("OK {\"status\":true}", execute("GET_SSL_BYPASS_STATUS"));
        assertEquals("OK success", execute("DISABLE_SSL_BYPASS"));
        assertEquals("OK {\"status\":false}", execute("GET_SSL_BYPASS_STATUS"));
    }

    @Test
    public void httpsBypassListIsTheLastSet() throws Exception {
        // The list is sent as one comma-joined string argument and answered back unchanged.
        assertEquals("OK success", execute("UPDATE_HTTPS_BYPASS_LIST", "bank.example,mail.example"));
        assertEquals("OK bank.example,mail.example", execute("GET_HTTPS_BYPASS_LIST"));
    }

    @Test
    public void certificateStatusComesFromTheEngine() throws Exception {
        assertEquals("OK {\"status\":false}", execute("HTTP_CERT_INSTALL_STATUS"));
    }

    @Test
    public void backendActionAnswersWithTheEnginesReply() throws Exception {
        // The second argument is a JSON string that comes back unchanged under "data". Leaving it
        // out gives "ERROR execError".
        assertEquals("OK {\"error\": false, \"data\": {\"id\":7}}", execute("BACKENDACTION", "GetVersion", "{\"id\":7}"));
        assertEquals("ERROR execError", execute("BACKENDACTION", "GetVersion"));
    }

    @Test
    public void backendInitSetsBothPathsToTheCacheFolder() throws Exception {
        // The given filePath is not kept: the reply sets filePath and resourcePath to the cache
        // folder and leaves the token as it was.
        String reply = execute("BACKENDACTION", "BackendInit", "{\"token\":\"abc\",\"filePath\":\"/sdcard\"}");
        JSONObject settings = new JSONObject(reply.substring("OK ".length())).getJSONObject("data");
        String cache = host.activity.getCacheDir().getAbsolutePath();
        assertEquals("abc", settings.getString("token"));
        assertEquals(cache, settings.getString("filePath"));
        assertEquals(cache, settings.getString("resourcePath"));
    }

    @Test
    public void sharingSwitchReachesTheEngine() throws Exception {
        assertEquals("OK {\"error\": false, \"data\": {\"on\":true}}", execute("BACKENDACTION", "SharingSwitch", "{\"on\":true}"));
    }

    @Test
    public void networkTypeNamesTheActiveTransport() {
        Context context = host.activity;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String[] words = {"WiFi", "Cellular", "Other"};
        // Ethernet stands for any transport that is neither Wi-Fi nor cellular, and it answers
        // "Other".
        int[] transports = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_ETHERNET};
        for (int i = 0; i < words.length; i++) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transports[i]);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
            assertEquals(words[i], QuaneNix.getNetworkType(context));
        }
        // With no active network info, the answer is "No connection" whatever capabilities were
        // set before.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("No connection", QuaneNix.getNetworkType(context));
    }

    @Test
    public void nativeLogAnswersAnEmptyLog() throws Exception {
        assertEquals("OK {\"error\": false, \"data\": {\"log\": \"\"}}", execute("BACKENDACTION", "GetNativeLog", "{}"));
    }

    @Test
    public void unknownActionIsAnError() throws Exception {
        // The error message names the action it did not know.
        assertEquals("ERROR Unknown action: REBOOT", execute("REBOOT"));
    }
}
