/*
 * Forwards every message to one callback on the main looper, so the callback runs on the UI thread
 * whichever thread posts the message.
 */
package kr.co.torlenia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 메인 스레드에서 메시지를 콜백에 넘기는 핸들러 */
public class MessageHandler extends Handler {
    private final MessageCallback callback;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
