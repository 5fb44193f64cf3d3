package app.codec

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.core.h1_2
import androidx.datastore.core.j1_2
import androidx.datastore.core.l_2
import androidx.datastore.core.t1_2
import androidx.datastore.core.v1_2
import androidx.fragment.app.f0_2

import app.ui.listener.PreviewState

import arraypool.BufferPool

import cache.CacheDirFactory

import com.ht_locker.retailer.R

import connection.RouteSettings

import coordinator.ChildLayoutParams

import core.UnitValue

import coroutines.ContinuationRef

import encode.DataEncoder
import encode.EncodeOptions

import engine.CacheProvider
import engine.DecodeJobParams
import engine.DecodeTask
import engine.EngineTask
import engine.HeaderBuilder
import engine.JobListener

import executor.TaskExecutor

import factory.ObjectFactory

import functions.TwoArgFunction

import header.ByteReader
import header.EndOfStreamException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import jobs.QrBinding

import kotlinx.coroutines.flow.u_2

import loader.ConvertingLoader
import loader.DataLoader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.SuspendResumeOuterD0

import pooling.ConnectionListener
import pooling.ConnectionPoolImpl

import pools.ObjectPool

import suspension.SuspendState

import tasks.TaskScheduler

import text.TextHelper
import text.TextViewHelper

import threads.NamedThreadFactory

import urlloader.UrlLoader

import viewcompat.ApplyInsetsListener
import viewcompat.InsetsSnapshot

/**
 * Shared implementation of several small interfaces; [kind] selects which behaviour
 * applies and [target] holds the object that behaviour works on.
 */
class MultiDispatcher : ApplyInsetsListener, ObjectFactory, kotlinx.coroutines.flow.c_2, l_2, LoaderFactory, DataEncoder,
    ByteReader {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun b(transform: TwoArgFunction, continuation: com.google.firebase.datastorage.c_2): Any? {
        return (target as l_2).b(androidx.datastore.preferences.core.c_2(transform, null), continuation)
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BufferPool
        // The 64 KiB scratch buffer is borrowed from the pool, and the finally block hands it back
        // on every path, including failure.
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means an IOException from the final flush is reported as a
            // failure. The second close in finally is then a no-op on FileOutputStream.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(buffer)
        }
        // This is true only when the stream reached end and the file closed cleanly. Any
        // IOException, including one from close, yields false.
        return success
    }

    /**
     * Returns an unsigned byte in 0..255. End of stream throws EndOfStreamException instead of
     * returning -1.
     */
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    override fun readUInt16(): Int {
        // Big-endian, because the left operand is read first. Bytes 0x12 then 0x34 give 0x1234 =
        // 4660.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Kind 4 builds a DecodeTask from DecodeJobParams. Every other kind expects target to be a
     * QrBinding.
     */
    override fun create(): Any {
        when (kind) {
            4 -> {
                val params = target as DecodeJobParams
                return DecodeTask(params.diskCacheProvider as CacheProvider, params.pool as ObjectPool)
            }
            else -> {
                val holder = target as QrBinding
                return EngineTask(
                    holder.diskCacheExecutor as TaskExecutor,
                    holder.sourceExecutor as TaskExecutor,
                    holder.sourceUnlimitedExecutor as TaskExecutor,
                    holder.animationExecutor as TaskExecutor,
                    holder.jobListener as JobListener,
                    holder.resourceListener as JobListener,
                    holder.pool as ObjectPool
                )
            }
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        // Layout is invalidated only when the insets actually differ from the stored ones.
        if (!Objects.equals(layout.u, insets)) {
            layout.u = insets
            val hasTopInset = insets.topInset() > 0
            layout.v = hasTopInset
            // Drawing is skipped only when there is no top inset to paint and no background.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Kind 21 wraps its SuspendResumeOuterD0. Any other kind requires target to be another
     * MultiDispatcher.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            21 -> ConvertingLoader(1, target as SuspendResumeOuterD0)
            else -> UrlLoader(target as MultiDispatcher)
        }
    }

    override fun i(collector: kotlinx.coroutines.flow.d_2, continuation: ContinuationRef): Any? {
        val result = (target as TextHelper).i(androidx.datastore.core.x_2(collector), continuation)
        // COROUTINE_SUSPENDED must pass through unchanged so the caller suspends. Any completed
        // result collapses to Unit.
        if (result === SuspendState.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitValue.value
    }

    /**
     * read() may return fewer bytes than asked, so this loops until length is reached or the
     * stream ends. A short count means end of stream. It throws only when not a single byte was
     * read, and length 0 returns 0 without reading.
     */
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < length) {
            read = (target as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    fun currentState(): t1_2? {
        val flow = target as u_2
        val value = u_2.l.get(flow)
        // The internal sentinel stands for "no value yet" and is reported as null.
        return (if (value === kotlinx.coroutines.flow.internal.l_2.a) null else value) as t1_2?
    }

    fun notifyPreviewFailed() {
        // Holding the lock keeps the running check and the message send together, so no message is
        // posted once running is cleared under the same lock.
        synchronized((target as PreviewState).lock) {
            val state = target as PreviewState
            if (state.running) {
                state.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget()
            }
        }
    }

    fun updateState(newState: t1_2) {
        val flow = target as u_2
        var expected: Any?
        var update: Any
        // Optimistic retry: this recomputes from the latest value until flow.d swaps it in
        // unchanged. The value is replaced when the current value is null, a j1_2 or v1_2.b. A d_2
        // is replaced only by a newState with a larger a. An h1_2 is kept, and anything else
        // throws.
        do {
            expected = u_2.l.get(flow)
            update = kotlinx.coroutines.flow.internal.l_2.a
            if (expected === update) {
                expected = null
            }
            var state = expected as t1_2?
            if (if (state is j1_2) false else state != v1_2.b) {
                if (state !is androidx.datastore.core.d_2) {
                    if (state !is h1_2) {
                        throw f0_2()
                    }
                } else if (newState.a > state.a) {
                    state = newState
                }
            } else {
                state = newState
            }
            // Null is mapped back to the sentinel so the compare-and-set matches what is actually
            // stored.
            if (expected == null) {
                expected = update
            }
            if (state != null) {
                update = state
            }
        } while (!flow.d(expected, update))
    }

    override fun skip(count: Long): Long {
        val input = target as InputStream
        // A negative count skips nothing, not even a single byte.
        if (count < 0L) {
            return 0L
        }
        var remaining = count
        while (remaining > 0L) {
            var skipped = input.skip(remaining)
            if (skipped <= 0L) {
                // skip() may stall without reaching the end; read a single byte instead
                if (input.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        // This is the number of bytes really skipped. It is below count only when the stream ended
        // first.
        return count - remaining
    }

    constructor(builder: HeaderBuilder) {
        this.kind = 17
        // The headers are copied into a new map and wrapped read-only, so later changes to the
        // builder do not show through.
        this.target = Collections.unmodifiableMap(HashMap(builder.headers))
    }

    constructor(context: Context) {
        this.kind = 15
        val factory = CacheDirFactory(context, 0)
        this.target = factory
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind picks the default target. Kind 25 leaves it null, and any kind not listed gets an
        // empty HashSet.
        when (kind) {
            6 -> target = AtomicInteger(0)
            8 -> target = u_2(v1_2.b)
            21 -> target = SuspendResumeOuterD0(7)
            22 -> target = LoaderCache(500L)
            25 -> {}
            // Kind 26 holds a kind-22 dispatcher, which in turn holds a LoaderCache of 500.
            26 -> target = MultiDispatcher(22)
            29 -> target = LinkedHashSet<Any?>()
            else -> target = HashSet<Any?>()
        }
    }

    constructor(initial: Boolean) {
        this.kind = 9
        this.target = AtomicBoolean(initial)
    }

    constructor(
        connectTimeout: Int,
        readTimeout: Int,
        writeTimeout: Int,
        pingInterval: Int,
        retryOnConnectionFailure: Boolean,
        fastFallback: Boolean,
        routeDatabase: MultiDispatcher?
    ) {
        this.kind = 20
        val unit = TimeUnit.MINUTES
        val taskScheduler = TaskScheduler.shared
        val settings = RouteSettings(
            taskScheduler, connectTimeout, readTimeout, writeTimeout, pingInterval,
            retryOnConnectionFailure, fastFallback, routeDatabase
        )
        val listener = ConnectionListener.NONE
        val pool = ConnectionPoolImpl(taskScheduler, unit, listener, settings)
        this.target = pool
    }

    constructor(view: TextView) {
        this.kind = 3
        this.target = TextViewHelper(view)
    }

    constructor(text: EditText) {
        this.kind = 2
        this.target = TextHelper(text)
    }

    constructor(threadFactory: NamedThreadFactory) {
        this.kind = 27
        // With zero core threads and a SynchronousQueue, each task is handed straight to a thread.
        // A new thread starts whenever none is idle, with no upper bound, and idle threads end
        // after 60 seconds.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    companion object {
        /**
         * Volatile so a write from one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiDispatcher? = null
    }
}
