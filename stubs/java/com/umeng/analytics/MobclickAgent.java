// Stand-in for UMeng analytics (MobclickAgent): the served umeng jars (common 9.x) fail the JVM's bytecode verifier
// under Robolectric, and UMeng's statistics service cannot be reached here, so nothing is recorded.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignOff() {
    }
}
