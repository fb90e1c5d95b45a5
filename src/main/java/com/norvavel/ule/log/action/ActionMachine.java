/*
 * Records app events as MBLogAction rows, either at once or as timed pairs. Timed events wait in
 * an in-memory map keyed by event id until actionEnd turns the elapsed time into one record or
 * actionCancel drops them. Every record is written to the database asynchronously on TaskExecutor.
 */
package com.norvavel.ule.log.action;

import android.content.Context;
import android.os.SystemClock;

import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用事件：action 直接记一条；actionStart/actionEnd 成对使用（actionID 即开始时的 eventid），
 * 结束时记一条，value 为开始到结束的毫秒数；actionCancel 丢弃已开始的事件。
 */
public enum ActionMachine {
    INSTANCE;

    /**
     * Guarded by this enum's monitor. Entries never expire, so a start with no end or cancel stays
     * until clear.
     */
    private final Map<String, StartedAction> startedActions = new HashMap<String, StartedAction>();

    private static class StartedAction {
        String pageid;
        String eventTitle;
        String visible;
        long startTime;
    }

    /**
     * 清掉所有已开始未结束的事件。
     */
    public synchronized void clear() {
        startedActions.clear();
    }

    public void action(String visible, String pageid, String eventTitle, long value, String eventid, Context context) {
        action(visible, pageid, eventTitle, String.valueOf(value), eventid, context);
    }

    /**
     * The insert runs asynchronously with a null handler, so no result message is sent back to the
     * caller.
     */
    public void action(String visible, String pageid, String eventTitle, String value, String eventid, Context context) {
        MBLogAction mbLogAction = new MBLogAction(eventid, eventTitle, visible, pageid, value, context);
        TaskExecutor.INSTANCE.execute(new InsertDatabaseTask(null, mbLogAction));
    }

    /**
     * 同一 eventid 再次开始时从新的时间算起。
     */
    public synchronized void actionStart(String pageid, String eventid, String eventTitle, String visible, Context context) {
        StartedAction started = new StartedAction();
        started.pageid = pageid;
        started.eventTitle = eventTitle;
        started.visible = visible;
        // elapsedRealtime is not moved by changes to the wall clock, so durations stay correct if
        // the user changes the phone's time.
        started.startTime = SystemClock.elapsedRealtime();
        startedActions.put(eventid, started);
    }

    /**
     * 没有对应的 actionStart（或已取消、已结束）时什么也不记。
     */
    public void actionEnd(String actionID, Context context) {
        StartedAction started;
        synchronized (this) {
            // Removing under the lock makes each start end at most once. The insert itself runs
            // outside the lock.
            started = startedActions.remove(actionID);
        }
        if (started == null) {
            return;
        }
        // For example, a start at elapsed 10000 ms and an end at 12500 ms give the value "2500".
        long duration = SystemClock.elapsedRealtime() - started.startTime;
        action(started.visible, started.pageid, started.eventTitle, duration, actionID, context);
    }

    public synchronized void actionCancel(String actionID) {
        startedActions.remove(actionID);
    }
}
