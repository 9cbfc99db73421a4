/*
 * Runs one task once after a delay using `java.util.Timer`, and can pause and later resume with
 * the remaining time. `_preFireDate` holds the expected fire time in epoch milliseconds and
 * `_pauseDate` the moment of the pause. `resume` schedules the difference. Each start creates a
 * non-daemon timer thread.
 */
package com.telnodex.zyadaggregate;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ZYTimer {
    private Timer _timer;
    private TimerTask _task;
    private long _pauseDate;
    private long _preFireDate;


    public void pause() {
        if (_timer == null) {
            return;
        }
        // Cancelling the `TimerTask` does not stop the wrapper from calling `_task.run()`
        // directly, so `resume` still runs it.
        _timer.cancel();
        _timer = null;
        _task.cancel();
        _pauseDate = new Date().getTime();
    }

    public void resume() {
        if (_timer != null) {
            return;
        }

        _timer = new Timer(false);
        // Example: schedule 10000 ms at t=0 gives pre=10000; pause at t=4000 gives delay 6000;
        // resume at t=9000 fires at t=15000. A pause after the fire time makes the delay negative,
        // and the 30 s fallback is used instead.
        long delay = _preFireDate - _pauseDate;
        if (delay < 0) {
            _timer.schedule(new TimerTask() {
                public void run() {
                    _task.run();
                }
            }, 30 * 1000);
            _preFireDate = new Date().getTime() + 30 * 1000;
        } else {
            _timer.schedule(new TimerTask() {
                public void run() {
                    _task.run();
                }
            }, delay);
            _preFireDate = new Date().getTime() + _preFireDate - _pauseDate;
        }
    }

    public void schedule(TimerTask task, long millsecound) {
        // A running timer makes this call do nothing, so `cancel` must come first to reschedule.
        if (_timer != null) {
            return;
        }

        _task = task;
        _timer = new Timer(false);
        _timer.schedule(new TimerTask() {
            public void run() {
                _task.run();
            }
        }, millsecound);
        _preFireDate = new Date().getTime() + millsecound;
    }

    public void cancel() {
        // While paused `_timer` is null, so this returns early and keeps the task and saved times.
        if (_timer == null) {
            return;
        }
        _timer.cancel();
        _timer = null;

        _preFireDate = 0;
        _pauseDate = 0;
        _task = null;
    }
}
