/*
 * Stand-in for the Wazzapps ad SDK's tracked-activity interface (the SDK is not served).
 */
package org.wazzapps.sdk;

public interface WazzTrackedActivity {
    String getActivityName();
}
