package com.pelraria.busniess.taskcenter.bean;

/**
 * One item of the task-center list.
 */
public class TaskCenterItemBean {
}
