// Stand-in for the Hyphenate chat SDK (com.hyphenate): groups. The app has no group chat and the stand-in
// keeps no groups, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
