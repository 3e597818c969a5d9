/*
 * Holds five int connection-state codes, numbered 0 through 4; the private constructor keeps this
 * constant holder from being instantiated.
 */
package com.midazo.lotto.remote;

public class ConnectivityStates
{
    public static final int STATE_NOT_CONNECTED = 0x00000000;
    public static final int STATE_RECONNECTING = 0x00000001;
    public static final int STATE_CONNECTED = 0x00000002;
    public static final int STATE_DISCONNECTED = 0x00000003;
    public static final int STATE_TIMEOUT = 0x00000004;

    private ConnectivityStates()
    {
    }
}
