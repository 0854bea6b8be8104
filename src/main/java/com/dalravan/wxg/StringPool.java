/*
 * Holds the string constant that UpdateReceiver matches and that the tests expect on chart
 * broadcasts.
 */
package com.dalravan.wxg;

public final class StringPool {
    /** The "action" extra of the broadcast that tells the open charts to reload. */
    public static final String FRIENDCHART_ACTIVITY_FILE_MSG = "friendchart_update";
}
