// Stands in for the messaging SDK's entry point; a() counts its calls.
package c5

class h {
    @JvmField var calls = 0

    fun a() {
        calls++
    }
}
