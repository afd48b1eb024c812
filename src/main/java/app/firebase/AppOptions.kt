package app.firebase

/** The settings an app is created with; the application id reads "1:<project number>:android:<hash>". */
class AppOptions(@JvmField val applicationId: String)
