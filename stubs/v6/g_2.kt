// Stand-in for the data-transport uploader: its event store and work scheduler; it is the app's sync session, whose executor runs it.
package v6

class g_2(val c: o7.f_2, val d: m7.c_2, executor: app.exec.TaskExecutor? = null) : app.sync.SyncSession(executor)
