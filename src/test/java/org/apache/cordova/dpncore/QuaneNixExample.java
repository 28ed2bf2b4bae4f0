/*
 * All lines share one host, so a tunnel, a permission or a setting left by one action carries over
 * to the next. Blank lines and lines starting with # are skipped, and the plug-in is destroyed
 * after the last action.
 */
package org.apache.cordova.dpncore;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the actions of the file named by the system property "actions", one a line: the action,
 * a space, then the JSON array of its arguments. Prints one answer line per action.
 */
@RunWith(RobolectricTestRunner.class)
public class QuaneNixExample {

    @Test
    public void run() throws Exception {
        CordovaHost host = new CordovaHost();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ", 2);
            // A line holding only an action, such as "CHECKTUNNEL", runs with an empty argument
            // array.
            JSONArray args = new JSONArray(parts.length > 1 ? parts[1] : "[]");
            System.out.println(parts[0] + " " + host.execute(parts[0], args));
        }
        host.plugin.onDestroy();
    }
}
