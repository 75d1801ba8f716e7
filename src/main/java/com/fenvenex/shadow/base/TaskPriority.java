package com.fenvenex.shadow.base;

/**
 * Priority of a Task, as the thread priority it runs at.
 */
public enum TaskPriority {
    IMMEDIATE(Thread.MAX_PRIORITY);

    final int threadPriority;

    TaskPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
