/*
 * Writes formatted log entries to a per-day log file through two buffers. Callers append to the
 * active buffer. A MSG_FLUSH handled on a dedicated HandlerThread swaps the buffers under a lock
 * on this object, then writes the now-pending buffer to the file while holding a file lock.
 * Flushes repeat every flushInterval, and a full buffer triggers one at once. Each flush asks
 * TraceConfig for the current file, so the stream follows date and size rollover.
 */
package com.fentenix.tracer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fentenix.log.util.LogBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;

/**
 * 文件日志书写器<br/>
 * <br/>
 * <ul>
 * 特点：<br/>
 * <li>支持多进程模式<br/>
 * 由于采用内存缓冲机制，为了减少主线程写入等待时间，内部实现为异步写入，写入文件时加文件锁</li><br/>
 * <li>支持日志文件大小设置<br/>
 * 当日写入文件大小超过日志文件大小限制，新开日志文件继续写入</li><br/>
 * <li>支持日志个数设置<br/>
 * 当日志文件个数大于日志限制个数时，删除前面的日志文件</li><br/>
 * <li>支持缓冲<br/>
 * 由于缓存机制，日志会先写入缓冲区，当缓冲区大小达到 {@link TraceConfig#getBufferSize()} 时强制写入文件<br/>
 * </li><br/>
 * <li>支持定时刷新间隔<br/>
 * 定时刷新机制，缓存机制防止线程等待日志写入</li><br/>
 * <li>支持异步调用<br/>
 * 所有写入文件操作都在独立的线程中调用</li><br/>
 * <li>写入文件出现异常将自动捕捉异常</li>
 * </ul>
 */
public final class FileLogWriter extends LogWriter implements Handler.Callback {

	private static final int MSG_FLUSH = 0x0400;

	private HandlerThread thread;
	private Handler handler;
	/**
	 * Guards handleMessage against starting a flush while one is already in progress.
	 */
	private volatile boolean flushing = false;

	private TraceConfig config;
	private FileOutputStream stream;
	private File logFile;
	private volatile LogBuffer bufferA, bufferB, activeBuffer, pendingBuffer;
	/**
	 * Scratch array sized to the buffer limit, passed to LogBuffer.writeTo when the pending buffer
	 * is written.
	 */
	private char[] charBuffer;

	public FileLogWriter(TraceConfig config) {
		this(LogFormatter.INSTANCE, config);
	}

	/**
	 * 私有构造函数
	 */
	private FileLogWriter(LogFormatter formatter, TraceConfig config) {
		super(formatter);

		this.config = config;

		bufferA = new LogBuffer();
		bufferB = new LogBuffer();
		activeBuffer = bufferA;
		pendingBuffer = bufferB;
		charBuffer = new char[config.getBufferSize()];

		openStream();

		// init thread
		thread = new HandlerThread(config.getPrefix(), config.getPriority());
		if (thread != null) {
			thread.start();
			if (thread.isAlive()) {
				handler = new Handler(thread.getLooper(), this);
			}
		}

		scheduleFlush();

		// Schedules a single CleanupTask to run 15 seconds after construction.
		handler.postDelayed(new CleanupTask(this), 15000L);

	}

	/**
	 * 定时动作
	 */
	private void scheduleFlush() {
		handler.sendEmptyMessageDelayed(MSG_FLUSH, config.getFlushInterval());
	}

	/**
	 * 打开流
	 * 
	 */
	private FileOutputStream openStream() {

		File file = config.getLogFile();

		// Reopens when the current file has vanished or become unwritable, or when config names a
		// different file, such as a new day's folder or the next index after the size limit.
		// Otherwise the open stream is reused.
		if ((logFile != null && (!logFile.exists() || !logFile.canWrite()))
				|| (file != null && !file.equals(logFile))) {

			logFile = file;

			try {
				if (stream != null) {
					stream.flush();
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				stream = new FileOutputStream(logFile, true);
			} catch (IOException e) {
				return null;
			}
		}

		return stream;
	}

	public final TraceConfig getConfig() {
		return config;
	}

	@Override
	protected final void writeEntry(Thread t, long timestamp, String tag, String msg) {
		cleanup();
		String full = LogFormatter.format(t, timestamp, tag, msg);
		activeBuffer.append(full);
		// check the active buffer size..

		if (activeBuffer.size() >= config.getBufferSize()) {
			// do the flush
			if (handler.hasMessages(MSG_FLUSH))
				handler.removeMessages(MSG_FLUSH);
			handler.sendEmptyMessage(MSG_FLUSH);
		}

	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == MSG_FLUSH) {
			if (Thread.currentThread() == thread && !flushing) {
				flushing = true;
				synchronized (this) {

					// swap buffer
					if (activeBuffer == bufferA) {
						activeBuffer = bufferB;
						pendingBuffer = bufferA;
					} else {
						activeBuffer = bufferA;
						pendingBuffer = bufferB;
					}
				}

				FileLock lock = null;
				try {
					FileOutputStream stream = openStream();
					if (stream != null) {
						lock = stream.getChannel().lock();
						OutputStreamWriter writer = new OutputStreamWriter(stream);
						pendingBuffer.writeTo(writer, charBuffer);
					}

				} catch (Exception e) {
					// ignored
				} finally {
					if (lock != null) {
						try {
							lock.release();
						} catch(Exception e) {
							// ignored
						}
					}
					// The pending buffer is emptied even when writing failed, so those entries are
					// dropped rather than retried.
					pendingBuffer.clear();
				}
				flushing = false;

			}
			// Every MSG_FLUSH schedules the next one, which keeps the timed flush running.
			scheduleFlush();
		}

		return true;
	}

}
