/*
 * Wraps a Socket.IO client that connects to the configured URL, sends a caller-supplied join
 * object whenever it connects, and passes lifecycle events and parsed count-down messages to the
 * registered EventListeners. startListening stores the join object, creates the socket once,
 * attaches the handlers and connects. stopListening disconnects, and the disconnect handler then
 * removes the handlers. The joinObject field is shared with connectListener, so it must be set
 * before connect is called.
 */
package com.midazo.lotto.remote;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.midazo.lotto.config.Config;
import com.midazo.lotto.util.BaseObservable;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketService extends BaseObservable<EventListener> {
    private static final String TAG = "Socket";
    private static final String SOCKET_URL = Config.SOCKET_URL;
    private static final String EVENT_NEW_MESSAGE = "start-count-down-loto";
    private static final String EVENT_CONNECT = "connect";
    private static final String EVENT_CONNECT_TIMEOUT = "connect_timeout";
    private static final String EVENT_RECONNECT = "reconnect";
    private static final String EVENT_CONNECT_ERROR = "connect_error";
    private static final String EVENT_DISCONNECT = "disconnect";
    /**
     * Read on every connect event; a later startListening call replaces it, which changes what
     * later reconnects send.
     */
    private JSONObject joinObject;


    /**
     * Emitting join inside the handler, not after connect(), means it is sent again each time the
     * connect event fires.
     */
    private Emitter.Listener connectListener = args -> {
        Log.d(TAG, "onConnect s...");
        this.socket.emit("join", joinObject);
        for (EventListener listener : getListeners())
            listener.onConnect();
    };

    private Emitter.Listener reconnectListener = args -> {
        Log.d(TAG, "onReconnect s...");
        for (EventListener listener : getListeners())
            listener.onReconnect();
    };

    /**
     * A connect_timeout event is reported to listeners as onReconnectionTimeout.
     */
    private Emitter.Listener connectTimeoutListener = args -> {
        Log.d(TAG, "onConnectTimeout s...");
        for (EventListener listener : getListeners())
            listener.onReconnectionTimeout();
    };

    private Emitter.Listener connectionErrorListener = args -> {
        Log.d(TAG, "onConnectionError s...");
        for (EventListener listener : getListeners())
            listener.onConnectionError();
    };



    private Emitter.Listener disconnectListener = args -> {
        Log.d(TAG, "onDisconnect s...");
        // Only stopListening's own disconnect drops the handlers; after a dropped connection they
        // stay, so the automatic reconnect joins again and messages keep coming.
        if ("io client disconnect".equals(args[0]))
            this.socket.off();
        for (EventListener listener : getListeners())
            listener.onDisconnect();
    };

    /**
     * Handles "start-count-down-loto". args[0] is turned into a string and parsed again, so the
     * payload can arrive either as a JSONObject or as a JSON string.
     */
    private Emitter.Listener newMessageListener = args -> {
        String rawMessage = args[0].toString();
        Log.d(TAG, "onNewMessage: " + rawMessage);

        try {
            JSONObject rawMessageObject = new JSONObject(rawMessage);
            final String type = rawMessageObject.getString("type");

            // "count" messages carry a number in "countDown", others carry an array
            SocketMessage chatMessage;
            // For example, {"type":"count","countDown":5} gives SocketMessage("count", 5, null).
            // Any other type needs countDown to be an array, or getJSONArray throws.
            if (type.equals("count")) {
                int countDown = rawMessageObject.getInt("countDown");
                chatMessage = new SocketMessage(type, countDown, null);
            } else {
                JSONArray betArray = rawMessageObject.getJSONArray("countDown");
                chatMessage = new SocketMessage(type, null, betArray);
            }

            for (EventListener listener : getListeners()) {
                listener.onNewMessage(chatMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    private Socket socket;

    public void startListening(JSONObject joinObject) throws URISyntaxException {

        this.joinObject = joinObject;

        // The socket is created once and then reused, so later startListening calls connect to the
        // same URL.
        if (socket == null)
            socket = IO.socket(SOCKET_URL);

        // Handlers are attached on every call. After stopListening, the disconnect handler's off()
        // clears them, so the next start begins with one set.
        socket.on(EVENT_CONNECT, connectListener);
        socket.on(EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
        socket.on(EVENT_DISCONNECT, disconnectListener);
        socket.on(EVENT_NEW_MESSAGE, newMessageListener);
        socket.on(EVENT_RECONNECT, reconnectListener);
        socket.on(EVENT_CONNECT_ERROR, connectionErrorListener);


        socket.connect();
    }

    /**
     * Does nothing before the first startListening. The client-side disconnect this triggers is
     * what makes disconnectListener call off().
     */
    public void stopListening() {
        if (socket != null)
            socket.disconnect();
    }

}
