package app.camera.usecase

/** The use cases bound together to one camera. */
class UseCaseGroup
