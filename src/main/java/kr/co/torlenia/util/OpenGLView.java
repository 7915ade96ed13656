/*
 * Hosts the game surface and a daemon thread that requests a redraw about every 16 ms unless
 * paused; the Java renderer callbacks draw nothing themselves. The back key becomes message 4096
 * for the handler. The static mThreadGame lets other classes pause or resume that thread.
 */
package kr.co.torlenia.util;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** 게임 화면. 게임 자체는 네이티브 엔진(libgostop)이 돌린다. */
public class OpenGLView extends GLSurfaceView {
    static {
        // Runs once when the class is first used; the native methods below cannot link without
        // this library.
        System.loadLibrary("gostop");
    }

    /** 엔진으로 보내는 메시지 */
    public static native void nativeMessage(int what, int value);
    public static native void nativeRecvString(int what, String value);

    /**
     * Holds the thread of the most recently built view; ButtonListener resumes the game through
     * it.
     */
    public static GameThread mThreadGame;
    private final GameThread gameThread;
    private final MessageHandler handler;

    public OpenGLView(Activity activity, MessageHandler handler) {
        super(activity);
        this.handler = handler;
        setRenderer(new Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
            public void onSurfaceChanged(GL10 gl, int width, int height) {}
            public void onDrawFrame(GL10 gl) {}
        });
        // With WHEN_DIRTY, a frame is drawn only when the game thread calls requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        gameThread = new GameThread(this);
        mThreadGame = gameThread;
        gameThread.start();
    }

    public void onDestroy() {
        gameThread.running = false;
        // Interrupting wakes the sleep, so run returns at once instead of after its next tick.
        gameThread.interrupt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //종료 팝업 요청
            handler.sendEmptyMessage(4096);
            return true;
        }
        return false;
    }

    /** 일시정지 중이 아니면 매 프레임 화면을 그리게 하는 게임 스레드 */
    public static class GameThread extends Thread {
        private final GLSurfaceView view;
        volatile boolean running = true;
        public volatile boolean paused = false;

        GameThread(GLSurfaceView view) {
            this.view = view;
            setDaemon(true);
        }

        public void pauseGame() {
            paused = true;
        }

        public void resumeGame() {
            paused = false;
        }

        @Override
        public void run() {
            while (running) {
                if (!paused) {
                    view.requestRender();
                }
                try {
                    // About 60 requests per second at most; an interrupt during the sleep ends the
                    // loop.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
