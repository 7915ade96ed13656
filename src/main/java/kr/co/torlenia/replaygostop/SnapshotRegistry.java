package kr.co.torlenia.replaygostop;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/** 스냅샷 이름마다 그 스냅샷을 열고 있는 작업의 latch */
public class SnapshotRegistry {
    public static final SnapshotRegistry instance = new SnapshotRegistry();
    public final HashMap<String, CountDownLatch> latches = new HashMap<>();

    /** 작업이 스냅샷을 닫았다: 기다리던 다음 작업을 풀어 준다. */
    public void release(String name) {
        CountDownLatch latch;
        synchronized (this) {
            latch = latches.remove(name);
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
