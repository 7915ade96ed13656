package kr.co.torlenia.util;

import android.view.MotionEvent;
import android.view.View;

/** 웹 배너의 터치. 0: 웹뷰, 1: 어두운 바탕, 2: 닫기 버튼 */
public class TouchListener implements View.OnTouchListener {
    private final OverlayView overlayView;
    private final int kind;

    public TouchListener(OverlayView overlayView, int kind) {
        this.overlayView = overlayView;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 0) { //웹뷰가 직접 처리
            return false;
        }
        if (kind == 2 && event.getAction() == MotionEvent.ACTION_UP) {
            overlayView.closeBanner(overlayView.indexOfChild((View) v.getParent()) - 1);
        }
        return true; //아래의 게임 화면으로 넘기지 않는다.
    }
}
