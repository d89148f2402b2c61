/*
 * Keeps one OkHttp WebSocket open to a server address built from saved settings, and passes
 * connection events and received text to the caller's Handler as Messages whose what field is one
 * of the CONNECT_ codes. The listener callbacks update the shared state flags. Outgoing messages
 * are turned into JSON with Gson and sent one at a time on a single-thread executor. A failed
 * connection starts a loop that retries about every 5 seconds until a connect call is made. The
 * caller constructs the object, calls webSocket(), and can send only after onOpen has stored the
 * live socket.
 */
package com.daltario.cloudkeyboxmanagement.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.SysSetting;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketSendMessage;
import com.daltario.cloudkeyboxmanagement.utils.NetworkUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket管理类
 */
public class WebSocketUtils {
    //webSocket连接成功
    public static final int CONNECT_SUCCESS = 0x0;
    //webSocket连接断开
    public static final int CONNECT_CLOSE = 0x1;
    //webSocket连接失败
    public static final int CONNECT_FAIL = 0x2;
    //接收服务器返回的消息
    public static final int CONNECT_MESSAGE = 0x3;
    //WebSocket连接成功
    public static final int CONNECT_STATE_SUCCESS = 0x0;
    //WebSocket连接失败
    public static final int CONNECT_STATE_FAIL = 0x1;
    /**
     * Static, so every instance shares it: -1 before any attempt, then set by the listener
     * callbacks; webSocket() does nothing while it equals CONNECT_STATE_SUCCESS.
     */
    public static int webSocketConnectState = -1;//表示webSocket连接未初始化
    //发送消息及重连
    private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();//单线程线程池
    //全局Handler
    private Handler mHandler;
    /**
     * Set as soon as newWebSocket returns and used only for closing; sends go through the
     * webSocket field, which is filled in only by onOpen.
     */
    private WebSocket mWebSocket;
    private Context context;
    private Gson gson;
    //WebSocket连接URL
    private String url;
    private int websocketPort;
    private SysSetting sys;
    private WebSocket webSocket = null;
    private OkHttpClient okHttpClient;
    private Request request;
    private Thread thread;
    /**
     * Time of the last reconnect attempt; it starts at 0, so the first check in the reconnect loop
     * passes at once.
     */
    private long connectTime;
    /**
     * Set by webSocketCancel so that onFailure no longer calls reconnect.
     */
    private boolean isExit = false;
    private String websocketIp;
    private volatile boolean isConnecting = false;//是否正在连接
    private volatile boolean isReconnect = true;//是否需要重连

    public WebSocketUtils(Handler mHandler, Context context) {
        this.mHandler = mHandler;
        this.context = context;
        okHttpClient = new OkHttpClient.Builder().build();//OKhttp对象
        sys = DataUtils.getInstances().getSysSetting();//服务器设置
        websocketIp = sys.getWebsocketIp();
        websocketPort = sys.getWebsocketPort();
        if (TextUtils.isEmpty(websocketIp)) {//未设置时使用默认地址
            websocketIp = "wss://keybox.example";
        }
        if (websocketPort == 0) {
            websocketPort = 7008;//默认端口
        }
        if (websocketIp.contains("ws://") || websocketIp.contains("wss://")) {//判断地址是否已带ws/wss协议头
            url = websocketIp + ":" + websocketPort + "/appsocket?loginID=" + DataUtils.getInstances().getLogin().getLoginID();
        } else {
            //未带协议头时补上wss并保存
            url = "wss://" + websocketIp + ":" + websocketPort + "/appsocket?loginID=" + DataUtils.getInstances().getLogin().getLoginID();
            sys.setWebsocketIp("wss://" + websocketIp);
            DataUtils.getInstances().setSysSetting(sys);
        }
        Trace.e("WebSocketUtils======" + url);
        // Built once, so every connect and reconnect reuses this URL; settings changed later need
        // a new instance.
        request = new Request.Builder()
                .url(url)
                .build();
    }

    //WebSocket初始化连接
    public void webSocket() {
        // Skips when already connected, when there is no network, or while an earlier attempt is
        // still waiting for a callback.
        if (webSocketConnectState == CONNECT_STATE_SUCCESS) {//websocket已连接成功
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        if (isConnecting) {
            return;
        }
        // Set before the asynchronous open; each listener callback clears it, so the next
        // webSocket() call can go ahead.
        isConnecting = true;
        // onClosed shuts the executor down, so it is recreated here for sends and reconnects to
        // work again.
        if (writeExecutor.isShutdown()) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }
        mWebSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                isConnecting = false;
                Trace.e("WebSocketUtils", "===连接成功");
                webSocketConnectState = CONNECT_STATE_SUCCESS;
                // Stops a reconnect loop that may still be running.
                isReconnect = false;//如果连接成功 则不进行重连
                WebSocketUtils.this.webSocket = webSocket;
                Message message = Message.obtain();
                message.what = CONNECT_SUCCESS;
                message.obj = "连接成功";
                mHandler.sendMessage(message);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                isConnecting = false;
                Message message = Message.obtain();
                message.what = CONNECT_MESSAGE;
                message.obj = text;
                mHandler.sendMessage(message);
                Trace.e("WebSocketUtils-接收到的消息===" + text);
            }

            //连接关闭
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                isConnecting = false;
                // After this, sendMsg and sendHeartMsg skip sending until webSocket() or
                // reconnect() creates a new executor.
                writeExecutor.shutdown();//关闭线程池
                webSocketConnectState = CONNECT_STATE_FAIL;
                Message message = Message.obtain();
                message.what = CONNECT_CLOSE;
                message.obj = "连接关闭--reason==" + reason + "--code===" + code;
                mHandler.sendMessage(message);
                Trace.e("WebSocketUtils", message.obj.toString());
                super.onClosed(webSocket, code, reason);
            }

            //连接失败
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                isConnecting = false;
                webSocketConnectState = CONNECT_STATE_FAIL;
                Message message = Message.obtain();
                message.what = CONNECT_FAIL;
                message.obj = "连接失败==Message" + t.getMessage() + "==" + t.toString();
                mHandler.sendMessage(message);
                Trace.e("WebSocketUtils", "===连接失败==Message" + t.getMessage() + "==" + t.toString());
                //连接失败进行重连
                if (!isExit) {
                    reconnect();
                }
                super.onFailure(webSocket, t, response);
            }
        });
    }

    /**
     * Closes with the normal-closure code 1000; onClosed then marks the state as failed and shuts
     * down the executor.
     */
    public void webSocketCancel() {
        isExit = true;
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
        }
        isReconnect = false;
    }

    /**
     * Null messages are ignored; Gson is created on first use.
     */
    public void sendMsg(WebSocketSendMessage webSocketSendMessage) {
        if (webSocketSendMessage == null) {
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        if (writeExecutor != null) {
            if (!writeExecutor.isShutdown()) {
                writeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Trace.e("WebSocketUtils", "===发送消息--sendMsg==Message" + gson.toJson(webSocketSendMessage));
                        // Before the first onOpen this field is null, so the message is dropped
                        // without notice.
                        if (webSocket != null) {
                            webSocket.send(gson.toJson(webSocketSendMessage));
                        }
                    }
                });

            }
        }
    }

    /**
     * Same path as sendMsg, used for heartbeat messages.
     */
    public void sendHeartMsg(WebSocketSendMessage webSocketHeartMessage) {
        if (gson == null) {
            gson = new Gson();
        }
        if (writeExecutor != null) {
            if (!writeExecutor.isShutdown()) {
                writeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Trace.e("WebSocketUtils", "===发送消息--sendHeartMsg==Message" + gson.toJson(webSocketHeartMessage));
                        if (webSocket != null) {
                            webSocket.send(gson.toJson(webSocketHeartMessage));
                        }
                    }
                });

            }
        }
    }

    /**
     * Starts a retry loop only when none exists. The Thread object runs as a Runnable on the
     * executor's worker thread, so queued sends wait until the loop ends.
     */
    public void reconnect() {
        isReconnect = true;
        if (writeExecutor.isShutdown()) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }
        if (thread == null) {
            thread = new Thread() {
                @Override
                public void run() {
                    while (isReconnect) {
                        // Example: failure at t=0 with connectTime 0 retries at once; a second
                        // failure 2 s later waits until 5 s have passed since that attempt.
                        if (System.currentTimeMillis() - connectTime > 5 * 1000) {
                            connectTime = System.currentTimeMillis();//防止短时间内多次连接
                            if (NetworkUtil.isNetworkConnected(context)) {//判断当前网络是否连接
                                // Cleared before webSocket() so the loop ends after this single
                                // connect call; a later failure calls reconnect again.
                                isReconnect = false;
                                webSocket();
                            }
                        }
                    }
                    // Clearing the field lets the next reconnect() start a new loop.
                    thread = null;
                }
            };
            writeExecutor.execute(thread);
        }
    }
}
