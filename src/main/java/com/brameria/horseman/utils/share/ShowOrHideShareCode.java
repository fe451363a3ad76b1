/*
 * Selects whether UMShare shares a snapshot of a view or a titled link.
 */
package com.brameria.horseman.utils.share;

public enum ShowOrHideShareCode {
    showCode,hideCode;
}
