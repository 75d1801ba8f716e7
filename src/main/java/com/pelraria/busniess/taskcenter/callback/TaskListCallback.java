/*
 * Listener for a task list: success passes a List of TaskCenterItemBean, failure carries nothing.
 */
package com.pelraria.busniess.taskcenter.callback;

import com.pelraria.busniess.taskcenter.bean.TaskCenterItemBean;

import java.util.List;

/**
 * 任务列表回调
 *
 */
public interface TaskListCallback {

    void onTaskListLoaded(List<TaskCenterItemBean> taskList);

    void onTaskListError();
}
