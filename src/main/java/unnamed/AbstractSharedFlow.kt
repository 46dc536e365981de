package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.resume

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    var slots: Array<S?>? = null

    var nCollectors = 0

    public var nextIndex: Int = 0


    /**
     * The array doubles before the scan when every slot is taken, so the wrapping scan from
     * nextIndex always finds a free slot.
     */
    fun allocateSlot(): S {
        // Actually create slot under lock
        val res: Pair<S, Gs?> = synchronized(this) {
            var slotsLocal = slots
            if (slotsLocal == null) {
                slotsLocal = newSlotArray()
                slots = slotsLocal
            } else if (nCollectors >= slotsLocal.size) { // grow if needed
                // For example, 4 slots with 4 collectors grow to 8, with the new entries null.
                slotsLocal = slotsLocal.copyOf(2 * slotsLocal.size)
                slots = slotsLocal
            }

            // Find empty spot
            var index = nextIndex
            var slot: S
            while (true) {
                slot = slotsLocal[index] ?: newSlot().also { slotsLocal[index] = it } // if this ref was null, then create a new slot
                index++
                if (index >= slotsLocal.size) index = 0 // wrap around
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            nextIndex = index
            nCollectors++
            slot to subscriptionCount // read subscription count under lock
        }
        // The count is updated after the lock is released, so its collectors never run under this
        // lock.
        res.second?.v(1)
        return res.first
    }

    abstract fun newSlot(): S

    abstract fun newSlotArray(): Array<S?>

    fun freeSlot(slot: S) {
        // Release slot under lock
        val (toResume, subscriptionCount) = synchronized(this) {
            nCollectors--
            val subscriptionCount = this.subscriptionCount
            // When no collectors remain, the next search starts at index 0 again.
            if (nCollectors == 0) nextIndex = 0
            // returns array of continuations to resume after lock
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) to subscriptionCount
        }
        // outside of the lock: resume the continuations
        toResume.forEach { it?.resume(Unit) }
        subscriptionCount?.v(-1) // outside of the lock
    }

    var subscriptionCount: Gs? = null

    public val subscriptionCountFlow: Gs
        get() = synchronized(this) {
            // init subscriptionCount lazily
            subscriptionCount ?: Gs(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST).also {
                // The flow is created once under the lock and seeded with the current nCollectors.
                val total = nCollectors
                it.h(total)
                subscriptionCount = it
            }
        }
}
