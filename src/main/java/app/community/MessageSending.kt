/*
 * Carries send errors and progress from the sending side to the screen. SendController passes each
 * report on to its registered ErrorListeners. Per the tests, the screen's callback turns reports
 * into ErrorEvent or ProgressEvent values and posts them on EventChannels. Those channels run
 * their subscribers synchronously, in the order they subscribed. MessageStore and JobQueue are
 * plain in-memory maps keyed by MessageKey.
 */
package app.community

data class MessageKey(val id: String)

data class Message(val key: MessageKey)

abstract class BaseHandler

/** Reports the state of the screen that sends messages. */
interface SendContext

/** Entry 2: the screen became active; entry 3: it became inactive. */
enum class MessageState {
  CREATED,
  STARTED,
  ACTIVE,
  INACTIVE
}

interface StatusListener {
  fun onStatusChanged(state: MessageState, context: SendContext)
}

interface ErrorListener {
  fun onSendError(messageKey: MessageKey, senderState: Int?, senderError: Throwable)

  fun onProgress(messageKey: MessageKey, senderState: Int?)
}

/** The sending side reports here; each report goes on to every registered listener. */
class SendController : ErrorListener {
  /**
   * The set keeps one registration per listener, and its linked order delivers reports in
   * registration order.
   */
  private val listeners = LinkedHashSet<ErrorListener>()

  fun register(listener: ErrorListener) = listeners.add(listener)

  fun unregister(listener: ErrorListener) = listeners.remove(listener)

  override fun onSendError(messageKey: MessageKey, senderState: Int?, senderError: Throwable) =
    listeners.forEach { it.onSendError(messageKey, senderState, senderError) }

  override fun onProgress(messageKey: MessageKey, senderState: Int?) =
    listeners.forEach { it.onProgress(messageKey, senderState) }
}

/** Messages by key, in memory. */
class MessageStore : HashMap<MessageKey, Message>()

/** Pending send jobs by key, in memory. */
class JobQueue : LinkedHashMap<MessageKey, Message>()

class EventChannel {
  /**
   * There is no unsubscribe: a subscriber stays for the channel's whole life, and subscribing
   * twice runs it twice.
   */
  private val subscribers = mutableListOf<(Any) -> Unit>()

  fun subscribe(subscriber: (Any) -> Unit) = subscribers.add(subscriber)

  fun post(event: Any) = subscribers.forEach { it(event) }
}

object ChannelFactory {
  @JvmStatic
  fun create() = EventChannel()
}

object ParamChecks {
  @JvmStatic
  fun checkParams(vararg params: Any?) = params.forEachIndexed { index, it -> checkParam(it, index) }

  @JvmStatic
  fun checkParam(value: Any?, index: Int) {
    // The index is the vararg position, so checkParams(a, null) names parameter 1.
    if (value == null) throw NullPointerException("Parameter $index is null")
  }
}

open class HttpException(@JvmField val code: Int) : Exception()

class NetworkError(code: Int) : HttpException(code)

class ServerError : Exception()

class MediaError : Exception()

data class ErrorEvent(
  val key: MessageKey,
  val senderState: Int?,
  val messageResource: Int,
  val statusResource: Int,
  val fatal: Boolean
)

data class ProgressEvent(val key: MessageKey, val senderState: Int?)

object SendStatus {
  /**
   * Per the tests, progress with this state removes the job from the queue, and any other state
   * leaves it there.
   */
  const val COMPLETE = 5
}
