/*
 * Listener told once progress starts, then given each update's type and tid strings plus four int
 * values.
 */
package com.pelraria.busniess.taskcenter.callback;

/**
 * 任务进度回调
 *
 */
public interface TaskProgressCallback {

    void onProgressStart();

    void onProgressUpdate(String type,
                String tid,
                int process,
                int all_process,
                int has_reward,
                int isPro);
}
