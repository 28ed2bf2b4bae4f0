/*
 * Bridges Cordova JavaScript calls to the Quanenix native library and to a bound VPN tunnel
 * service. execute hands every action to Cordova's thread pool and answers later through the
 * CallbackContext, so JavaScript sees results asynchronously; any exception in a handler becomes
 * the error "execError". STARTTUNNEL binds VpnTunnelService, and the connection callback starts
 * the tunnel once the binder arrives; CLOSETUNNEL and onDestroy stop it and unbind. CHECKTUNNEL
 * asks for VPN permission and parks its callback in startVpnRequest until onActivityResult answers
 * it. The static isBind flag is shared by every plugin instance and is what DPNSTATUS reports.
 */
package org.apache.cordova.dpncore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import quanenix.Quanenix;

import java.util.List;
import java.util.Objects;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.apache.cordova.dpncore.vpn.IVpnTunnelService;
import org.apache.cordova.dpncore.vpn.VpnTunnelService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuaneNix extends CordovaPlugin {

    /**
     * Action names JavaScript passes to execute; each matches one case of its switch, and any
     * other name gets the error "Unknown action: " followed by the name.
     */
    private static final String ACTION_STARTTUNNEL = "STARTTUNNEL";
    private static final String ACTION_CLOSETUNNEL = "CLOSETUNNEL";
    private static final String ACTION_CHECKTUNNEL = "CHECKTUNNEL";
    private static final String ACTION_DPNSTATUS = "DPNSTATUS";
    private static final String ACTION_CHECKNETWORK = "CHECKNETWORK";
    private static final String ACTION_GETINSTALLEDPACKAGES = "GET_INSTALLED_PACKAGES";
    private static final String ACTION_ENABLESSL_BYPASS = "ENABLE_SSL_BYPASS";
    private static final String ACTION_DISABLESSL_BYPASS = "DISABLE_SSL_BYPASS";
    private static final String ACTION_UPDATEHTTPSBYPASSLIST = "UPDATE_HTTPS_BYPASS_LIST";
    private static final String ACTION_GETHTTPSBYPASSLIST = "GET_HTTPS_BYPASS_LIST";
    private static final String ACTION_GET_SSL_BYPASS_STATUS = "GET_SSL_BYPASS_STATUS";
    private static final String ACTION_HTTP_CERT_INSTALL_STATUS = "HTTP_CERT_INSTALL_STATUS";
    private static final String BACKENDACTION = "BACKENDACTION";

    private static final String LOG_TAG = "QuaneNix";
    // The request code must be 0 or greater.
    private static final int REQUEST_CODE_PREPARE_VPN = 100;
    /**
     * Holds the callback of a CHECKTUNNEL call that is waiting on the permission dialog; a second
     * CHECKTUNNEL before the result arrives replaces it.
     */
    private StartVpnRequest startVpnRequest;

    /**
     * Static, so it is shared across plugin instances; it is written both from the thread pool and
     * from the main-thread connection callbacks, hence volatile.
     */
    private static volatile boolean isBind = false;
    // Interface for communicating with the VpnTunnelService
    private volatile IVpnTunnelService vpnTunnelService;
    // This defines the callback for when the service is connected and disconnected.
    private final ServiceConnection vpnServiceConnection =
            new ServiceConnection() {
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    // isBind is set when binding is requested, so a close before this point
                    // still unbinds. A tunnel that fails to start releases its binding.
                    vpnTunnelService = IVpnTunnelService.Stub.asInterface(service);
                    try {
                        vpnTunnelService.startTunnel();
                        isBind = true;
                    } catch (RemoteException e) {
                        Log.i(LOG_TAG, "start tunnel error", e);
                        getBaseContext().unbindService(this);
                        isBind = false;
                    }
                    LOG.i(LOG_TAG, "VPN service connected");
                }

                public void onServiceDisconnected(ComponentName className) {
                    LOG.i(LOG_TAG, "VPN service disconnected");
                    // Android calls this when the service's process goes away, while the binding
                    // stays registered; with isBind false here, closeVpn skips unbindService.
                    isBind = false;
                }
            };

    /**
     * Uses the application context, not the activity, so the binding is not tied to the activity's
     * lifetime; unbindService must go through the same context as bindService, and every call here
     * uses this one.
     */
    private Context getBaseContext() {
        return cordova.getActivity().getApplicationContext();
    }

    @Override
    protected void pluginInitialize() {
        LOG.i(LOG_TAG, "pluginInitialize");
    }

    @Override
    public void onDestroy() {
        closeVpn();
    }

    /**
     * Stops the tunnel first, while the binder is still usable, then unbinds, because after
     * unbinding the service may be destroyed before stopTunnel reaches it. A repeat call calls
     * stopTunnel again on the held interface but skips unbinding, since isBind is already false.
     */
    public void closeVpn() {
        Context context = getBaseContext();
        if (vpnTunnelService != null) {
            try {
                vpnTunnelService.stopTunnel();
                Log.i(LOG_TAG, "VPN tunnel stopped");
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "Error stopping VPN tunnel", e);
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "VPN tunnel service is null", e);
            }
        } else {
            Log.i(LOG_TAG, "VPN tunnel service is already null");
        }
        try {
            if (isBind) {
                context.unbindService(vpnServiceConnection);
                isBind = false;
                Log.i(LOG_TAG, "VPN service unbound");
            } else {
                Log.i(LOG_TAG, "VPN service was not bound");
            }
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "Error unbinding VPN service", e);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final Context context = getBaseContext();

        // Every action, including service binding and the permission request, runs off the WebView
        // thread; a failure anywhere reaches the catch below, and the caller only sees
        // "execError".
        cordova.getThreadPool().execute(() -> {
            try {
                switch (action) {
                    // args[0] is forwarded unchanged as the new HTTPS bypass list; a missing
                    // argument throws JSONException and yields "execError".
                    case ACTION_UPDATEHTTPSBYPASSLIST:
                        // Handle ACTION_UPDATEHTTPSBYPASSLIST action
                        Quanenix.updateHttpsProxyByPass(args.getString(0));
                        callbackContext.success("success");
                        break;

                    case ACTION_GETHTTPSBYPASSLIST:
                        String bypasslist = Quanenix.getHttpsProxyByPassList();
                        callbackContext.success(bypasslist);
                        break;

                    case ACTION_ENABLESSL_BYPASS:
                        Quanenix.enalbeSSLByPass();
                        callbackContext.success("success");
                        break;

                    case ACTION_DISABLESSL_BYPASS:
                        Quanenix.disableSSLByPass();
                        callbackContext.success("success");
                        break;
                    case ACTION_GET_SSL_BYPASS_STATUS:
                        // Replies with a JSON object such as {"status":true} rather than a bare
                        // boolean; the certificate status case below uses the same shape.
                        Boolean status = Quanenix.getSSLByPassStatus();
                        JSONObject responseJson = new JSONObject();
                        responseJson.put("status", status);
                        callbackContext.success(responseJson);
                        break;
                    case ACTION_HTTP_CERT_INSTALL_STATUS:
                        Boolean httpCertInstallStatus = Quanenix.testHttpsCertInstallStatus();
                        JSONObject httpCertInstallStatusJson = new JSONObject();
                        httpCertInstallStatusJson.put("status", httpCertInstallStatus);
                        callbackContext.success(httpCertInstallStatusJson);
                        break;
                    case ACTION_GETINSTALLEDPACKAGES:
                        handleGetInstalledPackages(context, callbackContext);
                        break;

                    case ACTION_CHECKTUNNEL:
                        // Handle ACTION_CHECKTUNNEL action
                        handleCheckTunnel(context, args, callbackContext);
                        break;

                    case ACTION_STARTTUNNEL:
                        Intent intent = new Intent(context, VpnTunnelService.class);
                        // The result of bindService becomes isBind at once, before the service
                        // connects, so DPNSTATUS reports true as soon as the bind is accepted;
                        // success is sent without waiting for startTunnel.
                        isBind = context.bindService(intent, vpnServiceConnection, Context.BIND_AUTO_CREATE);
                        // Handle ACTION_STARTTUNNEL action
                        callbackContext.success("startTunnelSuccess");
                        break;

                    case ACTION_CLOSETUNNEL:
                        closeVpn();
                        // Handle ACTION_CLOSETUNNEL action
                        callbackContext.success("closeTunnelSuccess");
                        break;

                    // Replies with the string "true" or "false", not a JSON boolean.
                    case ACTION_DPNSTATUS:
                        // Handle ACTION_DPNSTATUS action
                        callbackContext.success(Boolean.toString(isBind));
                        break;

                    // Always replies "true" without querying connectivity.
                    case ACTION_CHECKNETWORK:
                        // Handle ACTION_CHECKNETWORK action
                        callbackContext.success("true");
                        break;

                    case BACKENDACTION:
                        handleBackendAction(args, callbackContext);
                        break;

                    default:
                        // Handle unknown actions
                        callbackContext.error("Unknown action: " + action);
                        break;
                }
            } catch (Exception e) {
                LOG.i(LOG_TAG, "exec error", e);
                callbackContext.error("execError");
            }
        });

        return true;
    }

    /**
     * Lists activities shown in the launcher, not every installed package, so an app with two
     * launcher activities appears twice and an app with none is left out. Each entry is {name:
     * package name, label: display label, uid: app uid}.
     */
    private void handleGetInstalledPackages(Context context, CallbackContext callbackContext) throws JSONException {
        final PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
        JSONArray installedPackages = new JSONArray();
        for (ResolveInfo info : appList) {
            JSONObject appDetail = new JSONObject();
            appDetail.put("name", info.activityInfo.packageName);
            appDetail.put("label", info.activityInfo.applicationInfo.loadLabel(pm).toString());
            appDetail.put("uid", info.activityInfo.applicationInfo.uid);
            installedPackages.put(appDetail);
            Log.i(LOG_TAG, installedPackages.toString());
        }

        callbackContext.success(installedPackages);
    }

    /**
     * Returns at once in both branches; when a dialog is needed, the answer comes later through
     * onActivityResult, which reads startVpnRequest.
     */
    private void handleCheckTunnel(Context context, JSONArray args, CallbackContext callbackContext) {
        // Check if VPN permission has already been granted by the user
        Intent requestVpnPermissionIntent = VpnService.prepare(context);
        if (requestVpnPermissionIntent != null) {
            // If not granted, request permission first
            cordova.startActivityForResult(this, requestVpnPermissionIntent, REQUEST_CODE_PREPARE_VPN);
            this.startVpnRequest = new StartVpnRequest(args, callbackContext);
        } else {
            // Permission already granted; report success directly
            Log.i(LOG_TAG, "prepareVpnSuccess");
            this.onActivityResult(0, Activity.RESULT_OK, null);
            callbackContext.success("prepareVpnSuccess");
        }
    }


    /**
     * Expects args[1] as a JSON object string of user settings and adds filePath and resourcePath,
     * both set to the app cache directory, overwriting any values the caller gave. For example
     * {"x":1} is sent to Quanenix as {"x":1,"filePath":<cache dir>,"resourcePath":<cache dir>}
     * under the action BackendInit, and the library's reply string goes back unchanged.
     */
    private void handleBackendInit(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String usersetting = args.getString(1);
        JSONObject userSettings = new JSONObject(usersetting);
        Context context = getBaseContext();
        String dataDir = context.getCacheDir().getAbsolutePath();
        userSettings.put("filePath", dataDir);
        userSettings.put("resourcePath", dataDir);
        String result = Quanenix.backendAction("BackendInit", userSettings.toString());
        callbackContext.success(result);
    }

    /**
     * args[0] names the backend action and args[1] holds its payload string. GetNativeLog needs
     * only args[0]; every other action needs args[1], otherwise getString throws and the caller
     * gets "execError".
     */
    private void handleBackendAction(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String action = args.getString(0);
        // SharingSwitch first tells the backend whether the device is on Wi-Fi through SetIsWifi,
        // sending {"status":true} on Wi-Fi and false on cellular or with no connection. It then
        // reaches the final else and is forwarded like any other action.
        if (Objects.equals(action, "SharingSwitch")) {
            String networkType = getNetworkType(getBaseContext());
            Log.i("SharingSwitch", networkType);
            JSONObject value = new JSONObject();
            value.put("status", networkType.equals("WiFi"));
            Quanenix.backendAction("SetIsWifi", value.toString());
        }
        if (Objects.equals(action, "GetNativeLog")) {
            // Answers with a fixed JSON reply holding an empty log, without calling Quanenix.
            String result = "{\"error\": false, \"data\": {\"log\": \"\"}}";
            callbackContext.success(result);
        } else if (Objects.equals(action, "BackendInit")) {
            handleBackendInit(args, callbackContext);
        } else {
            String result = Quanenix.backendAction(action, args.getString(1));
            callbackContext.success(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PREPARE_VPN) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.startVpnRequest != null) {
                    this.startVpnRequest.callback.success("prepareVpnSuccess");
                    this.startVpnRequest = null;
                }
            } else {
                if (this.startVpnRequest != null) {
                    this.startVpnRequest.callback.error("prepareVpnError");
                    this.startVpnRequest = null;
                }
            }
        }
    }

    /**
     * Returns one of "WiFi", "Cellular", "Other" or "No connection". Wi-Fi is checked before
     * cellular, so a network carrying both transports reports "WiFi"; handleBackendAction compares
     * against that exact string.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) return "No connection";
            NetworkCapabilities capabilities =
                    cm.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) return "No connection";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return "WiFi";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                return "Cellular";
            return "Other";
        } else {
            // Below API 23 getActiveNetwork is unavailable, so the older NetworkInfo type codes
            // are used to give the same four results.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                switch (activeNetwork.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        return "WiFi";
                    case ConnectivityManager.TYPE_MOBILE:
                        return "Cellular";
                    default:
                        return "Other";
                }
            }
            return "No connection";
        }
    }

    /**
     * Pairs a CHECKTUNNEL call's arguments with its callback so onActivityResult can answer the
     * caller who asked.
     */
    private static class StartVpnRequest {
        public final JSONArray args;
        public final CallbackContext callback;

        public StartVpnRequest(JSONArray args, CallbackContext callback) {
            this.args = args;
            this.callback = callback;
        }
    }
}
