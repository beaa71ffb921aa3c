package com.peldavia.book.utils;

import java.util.TimerTask;

/**
 * The reader's auto-page task. A TimerTask runs on one Timer only, so a new speed takes a new task
 * (cancel this one, then schedule another).
 */
public abstract class ReschedulableTimerTask extends TimerTask {
}
