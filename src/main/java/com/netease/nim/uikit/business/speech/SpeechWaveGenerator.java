/*
 * Draws a speech waveform as vertical bars onto a canvas or a new bitmap, either from a byte array
 * or from a file read whole into bytes. For playback data it also runs a background pipeline: an
 * AAC file is converted to a WAV beside it, the WAV bytes are reduced by WaveformGenerator to at
 * most 4096 points, and the result (or null) is handed to a listener on the main thread.
 * generateWav and getTempPath must build the same WAV path, since the pipeline converts with one
 * and checks for the file with the other.
 */
package com.netease.nim.uikit.business.speech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.c_2;
import android.os.Handler;
import android.support.annotation.ColorInt;

import com.netease.nim.uikit.business.speech.wave.WaveformGenerator;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.BackgroundRunner;

public class SpeechWaveGenerator {
	public static final String WAV_FILE_SUFFIX = ".wav";

	public SpeechWaveGenerator() {
	}

	/**
	 * Bars are drawn every precision pixels across the padded width, and each bar is also
	 * precision pixels thick.
	 */
	public static void drawSpeechWave(Canvas canvas, byte[] audioData,
			float scaleY, int precision, @ColorInt int color, int cWidth,
			int cHeight, int paddingL, int paddingR) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(precision);
		// With null data nothing is drawn and the canvas is left as it was.
		if (audioData != null) {
			canvas.save();
			// The centre line is drawn before clipping, so it spans the full width including the
			// padding.
			canvas.drawLine(0f, cHeight / 2, cWidth, cHeight / 2, paint);
			canvas.clipRect(paddingL, 0f, cWidth - paddingR, cHeight);
			int byteNum = audioData.length;
			float startX = paddingL;
			float stride = precision;
			float width = cWidth - paddingL - paddingR;
			// Integer division: a height of 101 puts the centre at 50.
			int bytePos = cHeight / 2;
			float easorBar = 0.0F;
			while (easorBar < width) {
				// The bar's x position maps linearly to a fractional byte position, so the whole
				// array is stretched or squeezed to fit the width. Example: width 400, 100 bytes,
				// bar at 6 gives ratio 0.015 and pointer 1.5.
				float ratio = easorBar / width;
				float bytePointer = ratio * (float) byteNum;
				int byteIndex = (int) bytePointer;
				float leftVal = 0.0F;
				float rightVal = 0.0F;
				// Each byte is read as unsigned (0..255). An index past the end contributes 0.
				if (byteIndex >= 0 && byteIndex < byteNum) {
					leftVal = (float) (audioData[byteIndex] & 255);
				}

				if (byteIndex + 1 >= 0 && byteIndex + 1 < byteNum) {
					rightVal = (float) (audioData[byteIndex + 1] & 255);
				}

				// 在相邻两个采样点之间线性插值
				float offset = bytePointer - (float) byteIndex;
				// Continuing the example, bytes 40 and 80 with offset 0.5 give 60. With scaleY 0.5
				// that becomes a bar 30 px tall, centred on the middle.
				short val = (short) ((int) (leftVal + (rightVal - leftVal)
						* offset));
				float yBase = (float) val * scaleY;
				float unitLm = (float) bytePos - yBase / 2.0F;
				float unitMax = (float) bytePos + yBase / 2.0F;
				canvas.drawLine(startX, unitLm, startX, unitMax, paint);
				startX += stride;
				easorBar += stride;
			}

			canvas.restore();
		}

	}

	public static Bitmap generateSpeechWave(String amplitudeListFile,
			float scaleY, int precision, @ColorInt int color, int cWidth,
			int cHeight, int paddingL, int paddingR) {
		Bitmap bitmap = null;

		try {
			byte[] audioData = FileUtil.readFileToByteArray(new File(
					amplitudeListFile));
			bitmap = generateSpeechWave(audioData, scaleY, precision, color,
					cWidth, cHeight, paddingL, paddingR);
		} catch (IOException e) {
			ImLogger.d("SpeechWaveGenerator", e.getMessage());
		}

		return bitmap;
	}

	public static Bitmap generateSpeechWave(byte[] audioData, float scaleY,
			int precision, @ColorInt int color, int cWidth, int cHeight,
			int paddingL, int paddingR) {
		Bitmap image = Bitmap.createBitmap(cWidth, cHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(image);
		drawSpeechWave(c, audioData, scaleY, precision, color,
				image.getWidth(), image.getHeight(), paddingL, paddingR);
		return image;
	}

	/**
	 * 异步请求wav文件，并返回数组
	 * 
	 * @param context
	 * @param path aac文件的路径
	 * @param listener
	 */
	public static void generateSpeechWaveData(final Context context,
			final String path, final CustomListener listener) {
		// Without a listener there is no one to deliver to, so no work is started.
		if (listener == null) {
			ImLogger.e("generateSpeechWaveData listener为空!");
			return;
		}
		// 子线程内获得wav文件并且回调数组
		BackgroundRunner.execute(new Runnable() {
			@Override
			public void run() {
				// wav转换
				SpeechWaveGenerator.generateWav(path);
				// Whether or not conversion succeeded, the presence of the WAV file decides the
				// outcome. A missing file yields a null callback.
				File wav = new File(getTempPath(path));
				if (!wav.exists()) {
					postCallBackData(context, listener, null);
					return;
				}
				try {
					byte[] data = generateWaveform(FileUtil
							.readFileToByteArray(wav));
					postCallBackData(context, listener, data);
				} catch (Exception e) {
					ImLogger.e("generateSpeechWaveData error!");
					postCallBackData(context, listener, null);
				}
			}
		});
	}

	/**
	 * post回调函数，并且返回音频数组数据
	 * 
	 * @param context
	 * @param listener
	 * @param data
	 */
	private static void postCallBackData(Context context,
			final CustomListener listener, final byte[] data) {
		// The listener is always invoked on the main looper, whatever thread posts.
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(data);
			}
		});
	}

	/**
	 * 获得与 aac 文件同目录、同名的 wav 文件的路径
	 */
	private static String getTempPath(String path) {
		File file = new File(path);
		// The path must have a parent directory; otherwise getParentFile returns null and this
		// throws.
		String parentPath = new File(path).getParentFile().getAbsolutePath();
		String fileNameNoSuffix = FileUtil.getFileNameNoEx(file.getName());
		return parentPath + File.separator + fileNameNoSuffix + WAV_FILE_SUFFIX;
	}

	public static Bitmap generateSpeechWaveform(String amplitudeListFile,
			float scaleY, int precision, @ColorInt int color, int cWidth,
			int cHeight, int paddingL, int paddingR) {
		Bitmap bitmap = null;

		try {
			byte[] audioData = FileUtil.readFileToByteArray(new File(
					amplitudeListFile));
			bitmap = generateSpeechWave(audioData, scaleY, precision, color,
					cWidth, cHeight, paddingL, paddingR);
		} catch (IOException e) {
			ImLogger.d("SpeechWaveGenerator", e.getMessage());
		}

		return bitmap;
	}

	public static File generateWav(String aacFilePath) {
		File aacFile = new File(aacFilePath);
		String parentPath = new File(aacFilePath).getParentFile()
				.getAbsolutePath();
		String fileNameNoSuffix = FileUtil.getFileNameNoEx(aacFile.getName());
		String wavFilePath = parentPath + File.separator + fileNameNoSuffix
				+ WAV_FILE_SUFFIX;
		File wavFile = new File(wavFilePath);
		// An existing WAV is reused without conversion. The returned File may not exist if the AAC
		// file is missing or conversion fails.
		if (!wavFile.exists() && aacFile.exists()) {
			FileInputStream fd = null;
			c_2 converter = new c_2();

			try {
				fd = new FileInputStream(aacFilePath);
				boolean flag = converter.a(fd.getFD(), wavFilePath);
				// A false result is only logged; the path is still returned.
				if (!flag) {
					ImLogger.e("生成wav失败!");
				}
			} catch (Exception e) {
				ImLogger.e("generateWav error: " + e.getMessage());
				// Removes any partially written WAV so a later call retries instead of reusing it.
				wavFile.delete();
			} finally {
				if (fd != null) {
					// Close failures are ignored, so they cannot hide the result.
					try {
						fd.close();
					} catch (Exception closeError) {
					}
				}
			}
		} else if (!aacFile.exists()) {
			ImLogger.e("aacFile不存在!");
		} else {
			ImLogger.e("wav已经存在:" + wavFile.getAbsolutePath());
		}
		return wavFile;
	}

	public static byte[] generateWaveform(byte[] data) {
		int max = 4096;
		byte[] seaby = new byte[max];
		WaveformGenerator generator = new WaveformGenerator(
				20, 16000, seaby);
		generator.generate(data, data.length);
		// seaby is read as a circular buffer of 4096. With 5000 points, reading starts at index
		// 904 and wraps round, so the output runs oldest to newest.
		int result = generator.getTotalPoint() > max ? max : generator
				.getTotalPoint();
		int startIndex = generator.getTotalPoint() > max ? generator
				.getTotalPoint() % max : 0;
		byte[] ans = data;
		// When no points were produced, the input bytes are returned unchanged.
		if (result > 0) {
			ans = new byte[result];
			for (int i = 0; i < result; ++i)
				ans[i] = seaby[(startIndex + i) % max];
		}
		return ans;

	}

}
