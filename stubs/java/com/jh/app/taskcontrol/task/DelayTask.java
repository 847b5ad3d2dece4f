package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * Stand-in for the host framework's DelayTask: a task that overrides getTaskRunningTimeOut to
 * fail once that time has passed without a result.
 */
public abstract class DelayTask extends JHBaseTask {
}
