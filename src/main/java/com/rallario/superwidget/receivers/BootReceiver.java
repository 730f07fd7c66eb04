/*
 * A class with no members; it does not extend BroadcastReceiver.
 */
package com.rallario.superwidget.receivers;

public class BootReceiver {

}
