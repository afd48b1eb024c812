package app.scheduler

import app.store.EventStore
import app.transport.BackendRegistry
import java.util.concurrent.Executor

/** The event scheduler built from its executor, backends, work scheduler, event store and guard. */
class DefaultScheduler(
    @JvmField val executor: Executor,
    @JvmField val backendRegistry: BackendRegistry,
    @JvmField val workScheduler: WorkScheduler,
    @JvmField val eventStore: EventStore,
    @JvmField val guard: EventStore,
)
