package app.scheduler

/** Schedules the work that uploads stored events. */
interface WorkScheduler
