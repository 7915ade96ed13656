package kr.co.torlenia.util;

import android.os.Message;

/** MessageHandler가 받은 메시지를 처리하는 쪽 */
public interface MessageCallback {
    void handleMessage(Message msg);
}
