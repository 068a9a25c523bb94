/*
 * Reads and writes the field formats the recorder blocks share: big-endian unsigned integers,
 * packed BCD numbers, BCD times shown as text, and fixed-width text padded with zero bytes. Each
 * writer puts back at the same offset the bytes its reader took, so a block read from bytes writes
 * back unchanged.
 */
package com.bririvio.jt808.protocol.recorder;

import java.nio.charset.Charset;

/// <summary>
/// 行驶记录仪数据块共用的编码:无符号整数、BCD码、BCD时间和补0x00的文本.
/// </summary>
final class RecorderDataUtil {
	static final Charset GBK = Charset.forName("GBK");

	private RecorderDataUtil() {
	}

	/// <summary>
	/// 读取无符号大端整数
	/// </summary>
	static int readUInt(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			// Shifts in one byte per step, most significant first: 01 E2 40 gives 0x01E240 =
			// 123456.
			value = value << 8 | (data[offset + i] & 0xFF);
		}
		return value;
	}

	static void writeUInt(int value, byte[] data, int offset, int length) {
		// Fills from the last byte backwards, dropping the low byte each step; bits above length
		// bytes are lost.
		for (int i = length - 1; i >= 0; i--, value >>>= 8) {
			data[offset + i] = (byte) value;
		}
	}

	/// <summary>
	/// 读取BCD码表示的十进制数,每字节两位
	/// </summary>
	static int readBcd(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			byte b = data[offset + i];
			// Each byte adds two decimal digits: 12 34 56 gives 12, then 1234, then 123456.
			value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
		}
		return value;
	}

	static void writeBcd(int value, byte[] data, int offset, int length) {
		// Works from the last byte, two digits per byte: 123456 becomes 0x12 0x34 0x56.
		for (int i = length - 1; i >= 0; i--, value /= 100) {
			int v = value % 100;
			data[offset + i] = (byte) ((v / 10) << 4 | v % 10);
		}
	}

	/// <summary>
	/// 读取BCD时间YYMMDDhhmm[ss],length为5时没有秒,转为2013-05-21 08:07[:09]
	/// </summary>
	static String readTime(byte[] data, int offset, int length) {
		// The two-digit year is read as 20YY; length is at most 6, since there are five
		// separators.
		StringBuilder sb = new StringBuilder("20");
		String[] separators = { "-", "-", " ", ":", ":" };
		for (int i = 0; i < length; i++) {
			if (i > 0) sb.append(separators[i - 1]);
			sb.append(String.format("%02d", readBcd(data, offset + i, 1)));
		}
		return sb.toString();
	}

	/// <summary>
	/// 将readTime得到的时间写回BCD码,写入的字节数与读取时相同
	/// </summary>
	static void writeTime(String time, byte[] data, int offset) {
		// Dropping non-digits and the leading 20 leaves YYMMDDhhmm[ss], so a time without seconds
		// writes 5 bytes and one with seconds 6.
		String digits = time.replaceAll("\\D", "").substring(2);
		for (int i = 0; i < digits.length() / 2; i++) {
			writeBcd(Integer.parseInt(digits.substring(i * 2, i * 2 + 2)), data, offset + i, 1);
		}
	}

	/// <summary>
	/// 读取文本,去掉末尾补位的0x00
	/// </summary>
	static String readText(byte[] data, int offset, int length, Charset charset) {
		int end = offset + length;
		while (end > offset && data[end - 1] == 0) end--;
		return new String(data, offset, end - offset, charset);
	}

	/// <summary>
	/// 写入文本,不足长度的部分补0x00
	/// </summary>
	static void writeText(String text, byte[] data, int offset, int length, Charset charset) {
		byte[] bytes = text.getBytes(charset);
		// Text longer than length is cut; shorter text leaves the new array's zero bytes as
		// padding.
		System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, length));
	}
}
