package processing

// The surface a processing stage reads from.
class StageInput(@JvmField val name: String)
