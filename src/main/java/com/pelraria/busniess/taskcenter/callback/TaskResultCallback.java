/*
 * Reports a task result by int id and status, or a cancellation.
 */
package com.pelraria.busniess.taskcenter.callback;

/**
 * 任务回调
 *
 */
public interface TaskResultCallback {

    void onTaskResult(int taskId, int status, String result);

    void onCancel();
}
