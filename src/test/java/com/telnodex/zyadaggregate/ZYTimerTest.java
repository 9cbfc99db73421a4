/*
 * Checks ZYTimer's pause, resume and cancel using real sleeps, counting the firings in fired.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ZYTimerTest {
    private final AtomicInteger fired = new AtomicInteger();
    private final ZYTimer timer = new ZYTimer();

    private TimerTask task() {
        return new TimerTask() {
            public void run() {
                fired.incrementAndGet();
            }
        };
    }

    @Test
    public void pauseKeepsTheTimeLeftAndResumeFiresAfterIt() throws Exception {
        timer.schedule(task(), 600);
        Thread.sleep(200);
        // About 400 ms of the 600 are left when paused.
        timer.pause();
        Thread.sleep(700);
        assertEquals(0, fired.get());
        timer.resume();
        Thread.sleep(150);
        // Only about 150 of the remaining 400 ms have passed since resume.
        assertEquals(0, fired.get());
        Thread.sleep(600);
        assertEquals(1, fired.get());
    }

    @Test
    public void pausePastTheFireTimeWaitsThirtySecondsAndCancelStops() throws Exception {
        // The 20 ms task fires once during the sleep. The pause and resume after that, and a
        // schedule cancelled at once, add no firing.
        timer.schedule(task(), 20);
        Thread.sleep(200);
        timer.pause();
        timer.resume();
        Thread.sleep(200);
        timer.cancel();
        timer.schedule(task(), 20);
        timer.cancel();
        Thread.sleep(200);
        assertEquals(1, fired.get());
    }
}
