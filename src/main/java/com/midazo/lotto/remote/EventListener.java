/*
 * Callbacks an observer gets for socket connection changes and for each parsed incoming message.
 */
package com.midazo.lotto.remote;

public interface EventListener {
    void onConnect();

    void onReconnect();

    void onConnectionError();

    void onReconnectionTimeout();

    void onDisconnect();

    void onNewMessage(SocketMessage socketMessage);

}
