package com.fenvenex.shadow.base;

/**
 * A named, prioritised unit of work for Environment.execute.
 */
public interface Task extends Runnable {

    TaskPriority getPriority();

    String getName();
}
