/*
 * Groups unrelated helpers behind one class that implements several interfaces. The main one is a
 * sniffer that decides whether input looks like an MP4 file of the requested kind. It walks atoms
 * using only peek calls on the input, and it descends into moov by widening its search window.
 * Collection-to-array copiers tolerate a collection that changes size while it is iterated. The
 * class also has a small code mapper and callbacks that end a script session or wrap JSON.
 */
package app.media

import app.config.ValueSource
import app.internal.Converter
import app.internal.EventHandler
import app.internal.ExtractorInput
import app.internal.JsonFactory
import app.internal.JsonWrapper
import app.internal.ParsableByteArray
import app.internal.ResultHandler
import app.internal.ScriptSession
import app.internal.ScriptSessionState
import app.internal.SessionCallback
import app.logging.DebugLog
import app.store.ValueStore
import app.util.Mapper
import java.util.AbstractMap
import java.util.HashSet
import org.json.JSONObject

class MediaHelper() : ValueSource, Mapper, Converter, ResultHandler, JsonFactory, SessionCallback {

  @Suppress("UNUSED_PARAMETER")
  constructor(ignored: Any?) : this()

  companion object {
    @JvmField val instanceA: MediaHelper = MediaHelper()

    @JvmField val EMPTY_ARRAY: Array<Any?> = arrayOf<Any?>()

    // Brands accepted in an ftyp atom besides those matched by the three-byte prefix test in
    // probeMp4.
    @JvmField val knownBoxTypes: IntArray = intArrayOf(
      1769172845,
      1769172786,
      1769172787,
      1769172788,
      1769172789,
      1769172790,
      1769172793,
      1635148593,
      1752589105,
      1751479857,
      1635135537,
      1836069937,
      1836069938,
      862401121,
      862401122,
      862417462,
      862417718,
      862414134,
      862414646,
      1295275552,
      1295270176,
      1714714144,
      1801741417,
      1295275600,
      1903435808,
      1297305174,
      1684175153,
      1769172332,
      1885955686,
    )

    @JvmField val instanceB: MediaHelper = MediaHelper()

    @JvmField val instanceC: MediaHelper = MediaHelper()

    @JvmStatic
    public fun mapCode(nameCode: Int): Int = when(nameCode) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
      }

    @JvmStatic
    public fun probeMp4(input: ExtractorInput, sequential: Boolean): Boolean {
        val limit: Long = input.getLength()
        // The window is the whole input when its length is known and at most 4096 bytes; otherwise
        // it is 4096. A length of -1 means the length is unknown.
        var bytesToSearch: Int = (if (limit != -1L && limit <= 4096L) limit else 4096L).toInt()
        var bytesSearched: Int = 0
        var foundGoodFileType: Boolean = false
        var isFragmented: Boolean = false
        var buffer: ParsableByteArray = ParsableByteArray(64)
        while (bytesSearched < bytesToSearch) {
          var headerSize: Int = 8
          buffer.reset(8)
          if (!input.peekFully(buffer.data, 0, 8, true)) {
            break
          }
          var atomSize: Long = buffer.readUnsignedInt()
          val atomType: Int = buffer.readInt()
          if (atomSize == 1L) {
            // a 64-bit size follows the type
            input.peekFully(buffer.data, 8, 8)
            buffer.setLimit(16)
            atomSize = buffer.readUnsignedLongToLong()
            headerSize = 16
          } else if (atomSize == 0L) {
            // the atom runs to the end of the input
            val endPosition = input.getLength()
            if (endPosition != -1L) {
              // The 8 adds back the header already peeked. For example, an atom starting at 100 in
              // a 1000-byte input, peeked up to 108, gets size 8 + 892 = 900.
              atomSize = 8 + (endPosition - input.getPeekPosition())
            }
          }
          val atomHeaderSize: Long = headerSize.toLong()
          // Rejects sizes smaller than their own header, including a size-0 atom when the length
          // is unknown, since atomSize then stays 0.
          if (atomSize < atomHeaderSize) {
            return false
          }
          bytesSearched += headerSize
          if (atomType == 1836019574) { // moov
            // moov's body is not skipped. Instead the window grows by its size, so the loop reads
            // its child atoms next, capped at the known input length.
            bytesToSearch += atomSize.toInt()
            if (limit != -1L && bytesToSearch.toLong() > limit) {
              bytesToSearch = limit.toInt()
            }
            continue
          }
          if (atomType == 1836019558 || atomType == 1836475768) { // moof, mvex
            isFragmented = true
            break
          }
          // Only atoms that end inside the window are consumed; one that crosses the window stops
          // the scan. For example, with window 4096, 8 bytes searched and a 32-byte atom, 8 + 24 <
          // 4096, so bytesSearched becomes 32.
          if (bytesSearched + atomSize - atomHeaderSize < bytesToSearch) {
            val atomDataSize: Int = (atomSize - atomHeaderSize).toInt()
            bytesSearched += atomDataSize
            if (atomType == 1718909296) { // ftyp
              if (atomDataSize < 8) {
                return false
              }
              buffer.reset(atomDataSize)
              // Peeking the whole ftyp body already moves past it, so no advancePeekPosition
              // follows.
              input.peekFully(buffer.data, 0, atomDataSize)
              // Only whole 4-byte words are checked: 18 data bytes give 4 words, and the last 2
              // bytes are ignored.
              val wordCount: Int = atomDataSize shr 2
              for (i in 0 until wordCount) {
                if (i == 1) {
                  // the second word is skipped
                  buffer.skipBytes(4)
                } else {
                  val brand: Int = buffer.readInt()
                  // Only the top three bytes are compared, so any fourth byte passes.
                  if (brand ushr 8 == 3368816) {
                    foundGoodFileType = true
                    break
                  }
                  var inList: Boolean = false
                  for (j in 0 until knownBoxTypes.size) {
                    if (knownBoxTypes[j] == brand) {
                      inList = true
                      break
                    }
                  }
                  if (inList) {
                    foundGoodFileType = true
                    break
                  }
                }
              }
              if (!foundGoodFileType) {
                return false
              }
            } else if (atomDataSize != 0) {
              input.advancePeekPosition(atomDataSize)
            }
            continue
          }
          break
        }
        if (!foundGoodFileType) {
            return false
        }
        // With a good ftyp, sequential=true needs moof or mvex to have been seen, and false needs
        // neither to have been seen before the scan ended.
        return sequential == isFragmented
    }

    @JvmStatic
    public fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) {
          return EMPTY_ARRAY
        }
        val it: Iterator<Any?> = collection.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY
        var result: Array<Any?> = arrayOfNulls(size)
        var i: Int = 0
        while (true) {
          // The length of the result follows the iteration rather than size, so a collection that
          // grows or shrinks during the copy yields exactly the elements iterated.
          result[i++] = it.next()
          if (i >= result.size) {
            // check if there are more elements
            if (!it.hasNext()) {
              return result
            }
            // ushr binds looser than the arithmetic, so i = 4 gives 13 ushr 1 = 6, about 1.5 times
            // as large. A size that does not exceed i jumps to 2147483645, or an OutOfMemoryError
            // is thrown if i already reached it.
            var newSize: Int = i * 3 + 1 ushr 1
            if (newSize <= i) {
              if (i >= 2147483645) {
                throw OutOfMemoryError()
              }
              newSize = 2147483645
            }
            result = result.copyOf(newSize)
          } else if (!it.hasNext()) {
            // Fewer elements arrived than size reported, for example 2 of 3, so the copy is
            // trimmed to 2.
            return result.copyOf(i)
          }
        }
    }

    @JvmStatic
    public fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) {
          if (array.size > 0) {
            array[0] = null
          }
          return array
        }
        val it: Iterator<Any?> = collection.iterator()
        if (!it.hasNext()) {
          if (array.size > 0) {
            array[0] = null
          }
          return array
        }

        // The caller's array is reused when it holds size elements; otherwise a new array with the
        // same runtime component type is made.
        var result: Array<Any?> = if (size <= array.size) {
            array
        } else {
            // new instance with required size and same component type
            java.lang.reflect.Array.newInstance(array.javaClass.getComponentType(), size) as Array<Any?>
        }

        var i: Int = 0
        while (true) {
          result[i++] = it.next()
          if (i >= result.size) {
            // check if there are more elements
            if (!it.hasNext()) {
              return result
            }
            var newSize: Int = i * 3 + 1 ushr 1
            if (newSize <= i) {
              if (i >= 2147483645) {
                throw OutOfMemoryError()
              }
              newSize = 2147483645
            }
            result = result.copyOf(newSize)
          } else if (!it.hasNext()) {
            // In a reused array with room left, a null is written after the last element to mark
            // the end; a grown array is trimmed instead.
            if (result === array) {
              result[i] = null
              return result
            }
            return result.copyOf(i)
          }
        }
    }
  }

  override fun identity(i: Int): Int {
    return i
  }

  override fun wrapJson(json: JSONObject): JsonWrapper {
    return JsonWrapper(json)
  }

  override fun endSession(session: Any?) {
    // Throws ClassCastException unless session is a ScriptSession. The later cast adds the
    // ScriptSessionState view that holds the handlers and the engine.
    session as ScriptSession
    DebugLog.debug("Ending javascript session.")

    session as ScriptSessionState

    // Clear up event handlers.
    for (entry in session.eventHandlers as HashSet<AbstractMap.SimpleEntry<*, *>>) {
      DebugLog.debug("Unregistering eventhandler: " + (entry.value as EventHandler).toString())
      session.engine.removeEventHandler(entry.key as String, entry.value as EventHandler)
    }
    session.eventHandlers.clear()
  }

  override val duration: Int
    get() {
      // The value is truncated to Int on every read and not cached.
      return ValueStore.current().value().toInt()
    }
}
