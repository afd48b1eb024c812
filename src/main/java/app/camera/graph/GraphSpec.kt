package app.camera.graph

/** The stream graph that a capture node joins. */
class GraphSpec
