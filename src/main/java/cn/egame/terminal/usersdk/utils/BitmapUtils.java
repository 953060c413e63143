/*
 * Shrinks and re-encodes images as JPEG files. decodeFile first reads only the image bounds. It
 * then picks a power-of-two sample size through getScaleSize, so neither decoded side exceeds 800
 * pixels, and writes the result to a fixed file on external storage, replacing any earlier one.
 * compressAndGenImage lowers JPEG quality in steps of ten until the output fits a size limit. Both
 * pass any failure to rethrow, which throws the original exception unchecked.
 */
package cn.egame.terminal.usersdk.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
	/**
	 * The target maximum side length, in pixels, for decodeFile.
	 */
	private static final int IMAGE_MAX_SIZE = 800;

	public static String decodeFile(final String file) {

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// 如果设置成true，解码器将只会返回图片的大小
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);

			int scale = 1;
			// Scale stays 1, a full-size decode, when both sides are at most 800.
			if (options.outHeight > IMAGE_MAX_SIZE
					|| options.outWidth > IMAGE_MAX_SIZE) {
				scale = getScaleSize(options);
			}

			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = scale;
			decodeOptions.inJustDecodeBounds = false;
			final Bitmap bitmap = BitmapFactory.decodeFile(file, decodeOptions);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			// The path is fixed, so each call overwrites the previous output file.
			String filePath = Environment.getExternalStorageDirectory()
					+ "/egame_user_head.jpg";
			File photo = new File(filePath);
			if (photo.exists()) {
				photo.delete();
				CPLogger.cpI("qiuquan", "图片：delete");
			}
			if (photo.createNewFile()) {
				CPLogger.cpI("qiuquan", "图片：createNewFile");
				FileOutputStream fos = new FileOutputStream(photo, false);
				try {
					fos.write(baos.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
			}
			return filePath;
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * 按质量压缩图片，直到不超过maxPicSize(KB)，再写入destPath<br>
	 * Quality stops at 0, and that output is written even if it is still larger.
	 * 
	 */
	public void compressAndGenImage(Bitmap image, String destPath,
			int maxPicSize) {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			image.compress(CompressFormat.JPEG, 100, output);
			int quality = 100;
			// 超过指定大小时每次降低10的质量重新压缩
			while ((output.toByteArray().length / 1024) > maxPicSize && quality > 0) {
				output.reset();
				image.compress(CompressFormat.JPEG, quality -= 10, output);
			}
			FileOutputStream fos = new FileOutputStream(destPath);
			try {
				fos.write(output.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * 设置缩放比例
	 * 
	 * @param options
	 * @return
	 */
	private static int getScaleSize(final BitmapFactory.Options options) {
		int scale = 1;
		if (options.outWidth > 0 && options.outHeight > 0) {
			// This is ceiling division. For 2000x1000, widthScale = (2000+799)/800 = 3 and
			// heightScale = 2, so scale starts at 3.
			int widthScale = (options.outWidth + IMAGE_MAX_SIZE - 1)
					/ IMAGE_MAX_SIZE;
			int heightScale = (options.outHeight + IMAGE_MAX_SIZE - 1)
					/ IMAGE_MAX_SIZE;
			scale = Math.max(Math.max(widthScale, heightScale), 1);

			// 不是2的幂时向上取到最近的2的幂
			if (scale > 1 && (scale & (scale - 1)) != 0) {
				// Clears the lowest set bit until one bit is left, then doubles it. 3 becomes 2,
				// then 4, so 2000x1000 decodes at 500x250.
				while ((scale & (scale - 1)) != 0) {
					scale &= scale - 1;
				}
				scale <<= 1;
			}
		}
		return scale;
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return is never produced. It only lets callers write throw
		// rethrow(e), so the compiler treats that point as the end of the method.
		throw (T) thrown;
	}

}
