package scheduling

import processing.StageInput

// Sends a stage's input on to each output it is linked to.
class SchedulerWorker {
    // The input each output, the value of its entry, was last sent.
    @JvmField val sent = LinkedHashMap<Any?, StageInput?>()

    fun process(input: StageInput?, output: Map.Entry<*, *>?) {
        if (output != null) {
            sent[output.value] = input
        }
    }
}
